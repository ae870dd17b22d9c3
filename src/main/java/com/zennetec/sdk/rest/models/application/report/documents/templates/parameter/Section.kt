/*
 * A section holding its inputs; both the list and its entries may be null.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("Inputs")
    val inputs: List<Input?>? = null
)
