/*
 * A filter category read from JSON and parcelled by Parcelize. ordinal and isSelected have no
 * serialized names, so Gson matches them by their field names.
 */
package com.zennetec.sdk.rest.models.application.report.documents.filters

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A group of filters and sortings the user can pick for a list.
 */
@Parcelize
data class Category(
    @SerializedName("Id")
    var id: String? = null,
    @SerializedName("Title")
    var title: String? = null,
    @SerializedName("FilterConditionIds")
    val filterConditionIds: List<String> = emptyList(),
    @SerializedName("ItemSortingIds")
    val itemSortingIds: List<String> = emptyList(),
    var ordinal: Int = 0,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Sets the same id the property setter does; passing null clears it.
     */
    fun setCategoryId(categoryId: String?) {
        id = categoryId
    }
}
