/*
 * Stores each live agent text message as a conversation item and marks the session as a live agent
 * chat, recording the agent's avatar and the message's task id.
 */
package com.zennetec.nowchat.network.handlers

import com.zennetec.nowchat.amb.Message
import com.zennetec.nowchat.network.ChatState
import com.zennetec.nowchat.network.MessageType
import com.zennetec.nowchat.repo.ConversationItem
import com.zennetec.nowchat.repo.ConversationItemDao
import com.zennetec.nowchat.repo.SessionContextDao

internal class LiveAgentMessageHandler(
    private val conversationItemDao: ConversationItemDao,
    private val sessionContextDao: SessionContextDao
) : IncomingMessageHandler {
    override fun canHandle(type: MessageType) = type == MessageType.LIVE_AGENT_MESSAGE

    /**
     * When no item can be built from the data, nothing is stored and the session is left
     * untouched.
     */
    override fun handleMessage(message: Message, type: MessageType) {
        (message.data?.get("data") as? Map<String, Any?>)?.let { data ->
            ConversationItem.liveAgentTextItemFromMessgeData(data)
                ?.also { conversationItem ->
                    conversationItemDao.insert(conversationItem)
                    val taskId = data["taskId"] as? String
                    // Runs after the insert; a message without a string taskId sets currentTaskId
                    // to null, replacing any earlier id, and the avatar comes from the stored item
                    // rather than straight from the data.
                    sessionContextDao.applyUpdate {
                        currentChatState = ChatState.LIVE_AGENT_CHAT
                        liveAgentAvatar = conversationItem.avatarUrl
                        currentTaskId = taskId
                    }
                }
        }
    }
}
