package com.zennetec.sdk.rest.models.application.report.documents.templates

import com.google.gson.annotations.SerializedName

/**
 * A search the server corrected: the query it searched for instead of the one typed.
 */
class TypoHandler(
    @SerializedName("CorrectedQuery")
    private val correctedQuery: String? = null,
    @SerializedName("OriginalQuery")
    private val originalQuery: String? = null
) {
    fun getCorrectedQuery(): String = correctedQuery.orEmpty()

    fun getOriginalQuery(): String = originalQuery.orEmpty()
}
