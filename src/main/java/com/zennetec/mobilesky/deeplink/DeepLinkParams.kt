package com.zennetec.mobilesky.deeplink

import com.google.gson.annotations.SerializedName

/** The "params" of a deep link: the link to open and the instance it belongs to. */
data class DeepLinkParams(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("instance_url")
    val instanceUrl: String? = null,
    @SerializedName("instance_name")
    val instanceName: String? = null,
)
