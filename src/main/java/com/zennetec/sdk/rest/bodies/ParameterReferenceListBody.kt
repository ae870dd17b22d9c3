/*
 * Holds the inputs for one parameter list request: a pagination context, input attributes, a
 * dependent value, search text, a context, parameter data, a button id and the current value. All
 * of them default to null.
 */
package com.zennetec.sdk.rest.bodies

import com.google.gson.JsonElement
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Attributes
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData

import com.google.gson.annotations.SerializedName

/**
 * The property searchQueryString is sent under the key TextSearch, so renaming the property leaves
 * the JSON unchanged.
 */
data class ParameterReferenceListBody(
    @SerializedName("PaginationContext")
    val paginationContext: JsonElement? = null,
    @SerializedName("InputAttributes")
    val attributes: Attributes? = null,
    @SerializedName("DependentValue")
    val dependentValue: String? = null,
    @SerializedName("TextSearch")
    val searchQueryString: String? = null,
    @SerializedName("Context")
    val context: JsonElement? = null,
    @SerializedName("ParameterData")
    val parameterData: ParameterData? = null,
    @SerializedName("ButtonId")
    val buttonId: String? = null,
    @SerializedName("CurrentValue")
    val currentValue: String? = null
)
