package com.zennetec.nowchat.network.handlers

import com.zennetec.nowchat.amb.Message
import com.zennetec.nowchat.network.MessageType

/** Handles the incoming chat messages of the types it accepts. */
interface IncomingMessageHandler {
    fun canHandle(type: MessageType): Boolean

    fun handleMessage(message: Message, type: MessageType)
}
