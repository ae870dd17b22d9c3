/*
 * Holds a push token, instance URL and silent push message, read by Gson under the SerializedName
 * keys, each null when absent.
 */
package com.zennetec.mobilesky.database.app

import com.google.gson.annotations.SerializedName

data class PushData(

    @SerializedName("token")
    val token: String? = null,

    @SerializedName("instance_url")
    val instanceUrl: String? = null,

    @SerializedName("silent_push_message")
    val silentPushMessage: String? = null,
)
