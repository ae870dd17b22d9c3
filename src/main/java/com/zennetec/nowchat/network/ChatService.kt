package com.zennetec.nowchat.network

import com.zennetec.nowchat.NowChatLog
import com.zennetec.nowchat.amb.AMBClient
import com.zennetec.nowchat.amb.Message
import com.zennetec.nowchat.network.handlers.IncomingMessageHandler

/**
 * The chat's exchange with the instance over its live channel ([ambClient]): messages the user
 * sends are published through [send], and each message the channel delivers goes to [receive],
 * which hands it to the handlers of its type.
 */
class ChatService(
    private val messageIdentifier: MessageIdentifier,
    private val handlers: List<IncomingMessageHandler>,
    private val ambClient: AMBClient,
) {
    /** Joins the session's channel. */
    fun start() = ambClient.start(::receive)

    fun stop() = ambClient.stop()

    fun send(message: Map<String, Any?>) = ambClient.publish(message)

    fun receive(message: Message) {
        val type = messageIdentifier.identifyMessage(message.data)
        val accepting = handlers.filter { it.canHandle(type) }
        if (accepting.isEmpty()) {
            NowChatLog.d("ChatService: no handler for $type")
        }
        accepting.forEach { it.handleMessage(message, type) }
    }
}
