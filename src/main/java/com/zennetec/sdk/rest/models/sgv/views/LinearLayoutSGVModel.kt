/*
 * A layout node whose children are SGVModel nodes, which may be further layouts, so a view forms a
 * tree. The type is fixed to LINEAR_LAYOUT, and Orientation names must match the JSON exactly.
 */
package com.zennetec.sdk.rest.models.sgv.views

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class LinearLayoutSGVModel(
    @SerializedName("Orientation")
    val orientation: Orientation? = null,
    @SerializedName("Children")
    val children: List<SGVModel>? = null
) : SGVModel(type = Type.LINEAR_LAYOUT) {

    enum class Orientation {
        VERTICAL,
        HORIZONTAL
    }
}
