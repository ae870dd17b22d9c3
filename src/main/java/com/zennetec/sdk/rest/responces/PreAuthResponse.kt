package com.zennetec.sdk.rest.responces

import com.google.gson.annotations.SerializedName
import com.zennetec.custom_properties.CustomProperties

/** What an instance tells the app before sign-in: the apps it allows, its release and its login mode. */
data class PreAuthResponse(
    @SerializedName("allowed_mobile_apps") val allowedMobileApps: String? = null,
    @SerializedName("custom_properties") val customProperties: CustomProperties? = null,
    @SerializedName("force_local_login") val forceLocalLogin: Boolean = false,
    @SerializedName("android") val android: Android? = null
) {
    data class Android(@SerializedName("min_version") val minVersion: String? = null)
}
