package com.zennetec.sdk.rest.bodies

import com.google.gson.JsonElement
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Attributes
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData

import serialization.EnumLabel

/**
 * Every field is optional. Context is a raw JsonElement, so it needs no model type.
 */
data class ParameterCustomMapListBody(
    @EnumLabel("InputAttributes")
    val attributes: Attributes? = null,
    @EnumLabel("ButtonId")
    val buttonId: String? = null,
    @EnumLabel("ParameterData")
    val parameterData: ParameterData? = null,
    @EnumLabel("Context")
    val context: JsonElement? = null
)
