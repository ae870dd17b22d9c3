package com.zennetec.sdk.rest.bodies

import com.google.gson.JsonElement
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Attributes
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData

import serialization.EnumLabel

/**
 * Every field is optional. searchQueryString carries the label TextSearch, so renaming the
 * property keeps that label. PaginationContext and Context hold JSON without a model type.
 */
data class ParameterReferenceListBody(
    @EnumLabel("PaginationContext")
    val paginationContext: JsonElement? = null,
    @EnumLabel("InputAttributes")
    val attributes: Attributes? = null,
    @EnumLabel("DependentValue")
    val dependentValue: String? = null,
    @EnumLabel("TextSearch")
    val searchQueryString: String? = null,
    @EnumLabel("Context")
    val context: JsonElement? = null,
    @EnumLabel("ParameterData")
    val parameterData: ParameterData? = null,
    @EnumLabel("ButtonId")
    val buttonId: String? = null,
    @EnumLabel("CurrentValue")
    val currentValue: String? = null
)
