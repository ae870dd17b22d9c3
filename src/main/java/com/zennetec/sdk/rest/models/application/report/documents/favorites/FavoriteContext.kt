package com.zennetec.sdk.rest.models.application.report.documents.favorites

import com.google.gson.annotations.SerializedName

/**
 * The state a favorite reopens its screen with.
 */
data class FavoriteContext(
    @SerializedName("RequestContext")
    val requestContext: String? = null,
    @SerializedName("MasterItemId")
    val masterItemId: String? = null
)
