package com.zennetec.sdk.rest.bodies

import com.google.gson.annotations.SerializedName

/**
 * One answer of a batch request: its id, status and Base64 body.
 */
data class BatchResponseElement(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("status_code")
    val statusCode: Int? = null,
    @SerializedName("body")
    val base64Body: String? = null
)
