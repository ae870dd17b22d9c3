package com.zennetec.mobilesky.database.app

/**
 * Each field reads its quoted snake_case key, and any of them may be null.
 */
data class PushData(

    @e6.c_2("token")
    val token: String? = null,

    @e6.c_2("instance_url")
    val instanceUrl: String? = null,

    @e6.c_2("silent_push_message")
    val silentPushMessage: String? = null,
)
