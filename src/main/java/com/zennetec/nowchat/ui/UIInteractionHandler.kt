package com.zennetec.nowchat.ui

import com.zennetec.nowchat.network.ChatService
import com.zennetec.nowchat.ui.models.Option

/** Sends what the user does in the chat (text, choices, topics, a new conversation) to the instance. */
class UIInteractionHandler(private val chatService: ChatService) {
    fun sendText(conversationId: String?, replyToMessageId: String?, text: String, fromVoice: Boolean) =
        chatService.send(
            mapOf(
                "action" to "sendText",
                "conversationId" to conversationId,
                "messageId" to replyToMessageId,
                "text" to text,
                "inputMode" to if (fromVoice) "voice" else "text",
            )
        )

    fun selectTopic(conversationId: String?, replyToMessageId: String, topic: Option<*>) =
        chatService.send(
            mapOf(
                "action" to "selectTopic",
                "conversationId" to conversationId,
                "messageId" to replyToMessageId,
                "topicId" to topic.value,
                "searchText" to topic.label,
            )
        )

    fun startNewConversation() = chatService.send(mapOf("action" to "startConversation"))
}
