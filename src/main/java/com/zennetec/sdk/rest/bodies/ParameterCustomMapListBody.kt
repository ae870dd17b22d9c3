/*
 * Holds a parameter's input attributes, a button id, parameter data and a raw JSON context for one
 * request. Every field defaults to null, so callers set only what they have.
 */
package com.zennetec.sdk.rest.bodies

import com.google.gson.JsonElement
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Attributes
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData

import com.google.gson.annotations.SerializedName

data class ParameterCustomMapListBody(
    @SerializedName("InputAttributes")
    val attributes: Attributes? = null,
    @SerializedName("ButtonId")
    val buttonId: String? = null,
    @SerializedName("ParameterData")
    val parameterData: ParameterData? = null,
    @SerializedName("Context")
    val context: JsonElement? = null
)
