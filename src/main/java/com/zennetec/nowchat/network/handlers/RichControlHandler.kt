/*
 * Stores rich-control messages as conversation items and moves the session chat state toward the
 * virtual agent or toward waiting for a live agent. Apart from canHandle, the handler does not use
 * the type it is given. Instead it asks MessageIdentifier for the type again from the message
 * data. That type decides the item kind, whether the current conversation id is attached and
 * whether the state changes.
 */
package com.zennetec.nowchat.network.handlers

import com.zennetec.nowchat.NowChatLog
import com.zennetec.nowchat.amb.Message
import com.zennetec.nowchat.network.ChatState
import com.zennetec.nowchat.network.MessageIdentifier
import com.zennetec.nowchat.network.MessageType
import com.zennetec.nowchat.network.RichControl
import com.zennetec.nowchat.repo.ConversationItem
import com.zennetec.nowchat.repo.ConversationItemDao
import com.zennetec.nowchat.repo.SessionContextDao

internal class RichControlHandler(
    private val conversationItemDao: ConversationItemDao,
    private val messageIdentifier: MessageIdentifier,
    private val sessionContextDao: SessionContextDao
) : IncomingMessageHandler {
    override fun canHandle(type: MessageType): Boolean {
        return type.controlType is RichControl
    }

    override fun handleMessage(message: Message, type: MessageType) {
        val messageType = messageIdentifier.identifyMessage(message.data)

        (message.data?.get("data") as? Map<String, Any?>)?.let { data ->
            ConversationItem.fromMessageData(data, messageType)
                .apply {
                    // System error controls take the conversation id from the session context,
                    // overriding whatever fromMessageData set.
                    if (messageType == MessageType.SYSTEM_ERROR_CONTROL_MESSAGE) {
                        conversationId = sessionContextDao.get().currentConversationId
                    }
                }.also { conversationItem ->
                    // A message the history brought first keeps its item, with the user's answer.
                    if (conversationItemDao.find(conversationItem.id) == null) conversationItemDao.insert(conversationItem)
                    // The state update below runs even when the item was already stored; only
                    // unfurling cards skip it.
                    if(conversationItem.type == MessageType.OUTPUT_UNFURLING_CARD_CONTROL_MESSAGE) {
                        NowChatLog.d("Inserting Output Unfurling Card in conversation history.")
                    } else {
                        sessionContextDao.applyUpdate {
                            // For example, a rich control received during
                            // TRANSFERRING_FROM_VIRTUAL_TO_LIVE_AGENT leaves the session in
                            // WAITING_FOR_LIVE_AGENT, one received during LIVE_AGENT_CHAT switches
                            // it to VIRTUAL_AGENT_CHAT, and one received in VIRTUAL_AGENT_CHAT
                            // changes nothing.
                            when (currentChatState) {
                                ChatState.NO_ACTIVE_CHAT,
                                ChatState.LIVE_AGENT_CHAT -> currentChatState = ChatState.VIRTUAL_AGENT_CHAT
                                ChatState.WAITING_FOR_LIVE_AGENT_WELCOME_MESSAGE,
                                ChatState.TRANSFERRING_FROM_VIRTUAL_TO_LIVE_AGENT -> currentChatState = ChatState.WAITING_FOR_LIVE_AGENT
                                else -> {}
                            }
                        }
                    }
            }
        }
    }
}
