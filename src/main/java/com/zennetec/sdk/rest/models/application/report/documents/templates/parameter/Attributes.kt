package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

import com.google.gson.annotations.SerializedName

data class Attributes(
    @SerializedName("MultiSelect")
    val multiSelect: Boolean? = null,
    @SerializedName("Inline")
    val inline: Boolean? = null,
    @SerializedName("EnableSearch")
    val enableSearch: Boolean? = null,
    @SerializedName("SearchPlaceHolder")
    val searchPlaceHolder: String? = null,
    @SerializedName("RenderType")
    val renderType: RenderType? = null,
    @SerializedName("Value")
    val value: Any? = null
) {
    /**
     * The attributes the server takes back: the value is the app's own, so it is left out.
     */
    fun copyAndStripInvalidBackendAttributes(): Attributes = copy(value = null)
}
