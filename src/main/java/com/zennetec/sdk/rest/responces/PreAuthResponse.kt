package com.zennetec.sdk.rest.responces

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * What an instance tells before sign-in: which apps may sign in and how.
 */
data class PreAuthResponse(
    @SerializedName("allowed_mobile_apps")
    val allowedMobileApps: List<String>? = null,
    @SerializedName("custom_properties")
    val customProperties: JsonObject? = null,
    @SerializedName("force_local_login")
    val forceLocalLogin: Boolean = false,
    @SerializedName("android")
    val android: Android? = null
) {
    data class Android(
        @SerializedName("min_version")
        val minVersion: String? = null
    )
}
