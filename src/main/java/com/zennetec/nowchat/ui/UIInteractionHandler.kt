package com.zennetec.nowchat.ui

import com.zennetec.nowchat.network.ChatService
import com.zennetec.nowchat.repo.ConversationItem
import com.zennetec.nowchat.repo.ConversationItemDao
import com.zennetec.nowchat.repo.ResponseDeliveredStatus
import com.zennetec.nowchat.ui.models.Option
import org.json.JSONObject
import java.util.UUID

/**
 * Sends what the user does in the chat (text, choices, topics, a new conversation) to the instance.
 * An answer goes as an inbound message answering the agent's prompt (its rich control with the
 * value chosen), and shows under the prompt at once.
 */
class UIInteractionHandler(
    private val chatService: ChatService,
    private val conversationItemDao: ConversationItemDao,
) {
    /** Typed (or spoken) text answers the prompt it follows: a choice of the same label, else the text itself. */
    fun sendText(conversationId: String?, replyToMessageId: String?, text: String, fromVoice: Boolean) {
        val prompt = conversationItemDao.find(replyToMessageId)
        val choice = prompt?.let { options(it) }?.firstOrNull { it.label.equals(text, ignoreCase = true) }
        send(conversationId, prompt, choice ?: Option(text, text), text, if (fromVoice) "voice" else "text")
    }

    fun selectTopic(conversationId: String?, replyToMessageId: String, topic: Option<*>) =
        send(conversationId, conversationItemDao.find(replyToMessageId), topic, topic.label, "text")

    /** The user picked [option] of the prompt [item]. */
    fun answer(item: ConversationItem, option: Option<*>) =
        send(item.conversationId, item, option, option.label, "text")

    fun startNewConversation() = chatService.send(mapOf("action" to "startConversation"))

    private fun send(conversationId: String?, prompt: ConversationItem?, option: Option<*>, searchText: String?, inputMode: String) {
        val promptControl = prompt?.messageData?.let { JSONObject(it).optJSONObject("richControl") }
        val richControl = mutableMapOf<String, Any?>(
            "uiType" to (promptControl?.optString("uiType")?.takeIf { it.isNotEmpty() } ?: TOPIC_PICKER),
            "value" to option.value,
            "searchText" to searchText,
        )
        prompt?.let { options(it) }?.takeIf { it.isNotEmpty() }?.let { options ->
            richControl["options"] = options.map { mapOf("label" to it.label, "value" to it.value) }
        }
        chatService.send(
            mapOf(
                "direction" to "inbound",
                "conversationId" to (conversationId ?: prompt?.conversationId),
                "messageId" to UUID.randomUUID().toString(),
                "replyTo" to prompt?.id,
                "inputMode" to inputMode,
                "richControl" to richControl,
            )
        )
        prompt?.let {
            conversationItemDao.insert(
                it.copy(
                    responseData = JSONObject().put("label", option.label).put("value", option.value).toString(),
                    responseDeliveredStatus = ResponseDeliveredStatus.DELIVERED_OR_NA,
                )
            )
        }
    }

    companion object {
        private const val TOPIC_PICKER = "TopicPicker"

        /** The choices of a prompt, from its rich control's options. */
        fun options(item: ConversationItem): List<Option<Any?>> {
            val options = item.messageData?.let { JSONObject(it).optJSONObject("richControl")?.optJSONArray("options") }
                ?: return emptyList()
            return (0 until options.length()).mapNotNull { options.optJSONObject(it) }
                .map { Option<Any?>(it.optString("label"), it.opt("value")) }
        }
    }
}
