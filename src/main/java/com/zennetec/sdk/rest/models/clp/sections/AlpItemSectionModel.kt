package com.zennetec.sdk.rest.models.clp.sections

import android.os.Parcelable

import com.zennetec.sdk.rest.models.clp.AlpItemModel
import com.zennetec.sdk.rest.models.general.Redirection

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A section of items from a list document. The items are loaded after the section arrives.
 */
@Parcelize
data class AlpItemSectionModel(
    @SerializedName("Id")
    val id: String = "",
    @SerializedName("DocumentId")
    val documentId: String? = null,
    @SerializedName("SeeAllRedirection")
    val seeAllRedirection: Redirection? = null
) : Parcelable {

    @IgnoredOnParcel
    @Transient
    var items: List<AlpItemModel> = emptyList()
        private set

    @IgnoredOnParcel
    @Transient
    private var isLoaded = false

    fun setItems(items: List<AlpItemModel>, isLoaded: Boolean = false) {
        this.items = items
        this.isLoaded = isLoaded
    }

    /**
     * Null until the items are loaded; then whether the section has nothing to show.
     */
    fun shouldHide(): Boolean? = if (isLoaded) items.isEmpty() else null
}
