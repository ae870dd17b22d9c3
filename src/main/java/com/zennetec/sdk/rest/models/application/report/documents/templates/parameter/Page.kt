/*
 * A page of a parameter document: its id and its sections, either of which may be null.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

import com.google.gson.annotations.SerializedName

data class Page(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Sections")
    val sections: List<Section?>? = null
)
