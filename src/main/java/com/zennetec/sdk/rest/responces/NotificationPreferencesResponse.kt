package com.zennetec.sdk.rest.responces

import com.google.gson.annotations.SerializedName

/**
 * The user's notification preferences for one channel: whether it is on, and its categories.
 */
data class NotificationPreferencesResponse(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("categories")
    val categories: List<Category>? = null
)
