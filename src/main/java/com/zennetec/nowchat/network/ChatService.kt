package com.zennetec.nowchat.network

import com.zennetec.nowchat.NowChatLog
import com.zennetec.nowchat.amb.Message
import com.zennetec.nowchat.network.handlers.IncomingMessageHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The chat's exchange with the instance: messages the user sends leave through
 * [outgoingMessages] for the chat channel, and messages the channel receives come in through
 * [receive], which hands each to the handlers of its type.
 */
class ChatService(
    private val messageIdentifier: MessageIdentifier,
    private val handlers: List<IncomingMessageHandler>,
) {
    private val outgoing = PublishSubject.create<Map<String, Any?>>()

    fun outgoingMessages(): Observable<Map<String, Any?>> = outgoing

    fun send(message: Map<String, Any?>) = outgoing.onNext(message)

    fun receive(message: Message) {
        val type = messageIdentifier.identifyMessage(message.data)
        val accepting = handlers.filter { it.canHandle(type) }
        if (accepting.isEmpty()) {
            NowChatLog.d("ChatService: no handler for $type")
        }
        accepting.forEach { it.handleMessage(message, type) }
    }
}
