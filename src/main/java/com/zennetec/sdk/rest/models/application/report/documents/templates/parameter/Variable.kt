package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

import com.google.gson.annotations.SerializedName

/**
 * A value the app fills in for the document itself, like the position or the date.
 */
data class Variable(
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("Type")
    val type: VariableType? = null,
    @SerializedName("Attributes")
    val attributes: Attributes? = null
)
