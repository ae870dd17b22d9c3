package com.zennetec.nowchat

import android.app.Application

/**
 * The chat module of the app: the application, the address of the instance it chats with, and the
 * chat session the instance started ([sessionId], the [channel] its messages come on, the
 * [conversationId] it continues).
 */
class NowChat(
    val application: Application,
    val hostUrl: String,
    val sessionId: String? = null,
    val channel: String? = null,
    val conversationId: String? = null,
)
