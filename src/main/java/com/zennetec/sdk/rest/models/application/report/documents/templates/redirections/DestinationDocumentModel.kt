package com.zennetec.sdk.rest.models.application.report.documents.templates.redirections

import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel

import com.google.gson.annotations.SerializedName

/**
 * The document a write-back leads to, sent whole with the response.
 */
data class DestinationDocumentModel(
    @SerializedName("FullDocument")
    val fullDocumentNetworkModel: FullDocumentNetworkModel? = null,
    @SerializedName("RequestContext")
    val requestContext: String? = null,
    @SerializedName("ItemId")
    val itemId: String? = null
)
