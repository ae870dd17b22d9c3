package com.zennetec.sdk.rest.bodies

import com.google.gson.annotations.SerializedName

/**
 * One action taken on a push notification: the notification, the action, its screen and record,
 * and the user's inline reply. Every field may be left out.
 */
class PushActionBody(
    @SerializedName("PushId")
    private val pushId: String?,
    @SerializedName("ActionId")
    private val actionId: String?,
    @SerializedName("ScreenId")
    private val screenId: String?,
    @SerializedName("Context")
    private val context: ContextRecord?,
    @SerializedName("Reply")
    private val reply: String?
)
