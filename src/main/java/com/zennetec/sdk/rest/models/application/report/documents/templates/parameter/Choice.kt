/*
 * One option of an input: a label, a value and an order that Input sorts by.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

import com.google.gson.annotations.SerializedName

data class Choice(
    @SerializedName("Label")
    val label: String? = null,
    @SerializedName("Value")
    val value: String? = null,
    @SerializedName("Order")
    val order: Int? = null
)
