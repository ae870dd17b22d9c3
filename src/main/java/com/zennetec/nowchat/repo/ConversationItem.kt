package com.zennetec.nowchat.repo

import com.zennetec.nowchat.network.MessageType
import com.zennetec.nowchat.utilities.toJson
import java.util.UUID

/**
 * One item of the conversation: a message of [type] with its payload as JSON in [messageData],
 * and, for a prompt, the user's answer as JSON in [responseData].
 */
data class ConversationItem(
    val id: String,
    val type: MessageType,
    var conversationId: String?,
    val messageData: String?,
    val text: String? = null,
    val avatarUrl: String? = null,
    var responseDeliveredStatus: ResponseDeliveredStatus = ResponseDeliveredStatus.DELIVERED_OR_NA,
    var messageInfoMessageId: String? = null,
    var responseData: String? = null,
) {
    companion object {
        private fun idOf(data: Map<String, Any?>?): String = data?.get("messageId") as? String ?: UUID.randomUUID().toString()

        @JvmStatic
        fun fromMessageData(data: Map<String, Any?>?, type: MessageType): ConversationItem =
            ConversationItem(
                id = idOf(data),
                type = type,
                conversationId = data?.get("conversationId") as? String,
                messageData = data?.toJson(),
                responseDeliveredStatus = if (data?.get("direction") == "outbound" && type.controlType != null &&
                    !type.isOutputRichControl()
                ) {
                    ResponseDeliveredStatus.AWAITING_USER_RESPONSE
                } else {
                    ResponseDeliveredStatus.DELIVERED_OR_NA
                },
            )

        /** The item of a live agent's text message; null when the message has no text. */
        @JvmStatic
        fun liveAgentTextItemFromMessgeData(data: Map<String, Any?>?): ConversationItem? {
            val text = data?.get("text") as? String ?: return null
            val sender = data["sender"] as? Map<*, *>
            return ConversationItem(
                id = idOf(data),
                type = MessageType.LIVE_AGENT_MESSAGE,
                conversationId = data["conversationId"] as? String,
                messageData = data.toJson(),
                text = text,
                avatarUrl = sender?.get("avatarPath") as? String,
            )
        }
    }
}
