package com.zennetec.sdk.rest.bodies

import com.google.gson.annotations.SerializedName

/**
 * One notification preference to change.
 */
data class PreferenceRequest(
    @SerializedName("id")
    val id: String,
    @SerializedName("enabled")
    val enabled: Boolean
)
