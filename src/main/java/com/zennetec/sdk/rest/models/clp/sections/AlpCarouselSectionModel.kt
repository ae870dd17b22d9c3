/*
 * A carousel section with its items and an auto-scroll flag; isEmpty is true when items is null or
 * has no entries.
 */
package com.zennetec.sdk.rest.models.clp.sections

import com.zennetec.sdk.rest.models.clp.AlpItemModel

import com.google.gson.annotations.SerializedName

data class AlpCarouselSectionModel(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Items")
    val items: List<AlpItemModel>? = null,
    @SerializedName("AutoScroll")
    val isAutoScrollEnabled: Boolean = false
) {
    val isEmpty: Boolean
        get() = items.isNullOrEmpty()
}
