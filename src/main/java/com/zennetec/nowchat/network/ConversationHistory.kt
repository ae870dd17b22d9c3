package com.zennetec.nowchat.network

import com.zennetec.nowchat.repo.ConversationItemDao
import com.zennetec.nowchat.repo.SessionContextDao

/**
 * Loads older messages of the conversation: asks the channel for the page before the oldest
 * serial number known, and puts the page it gets back before the items kept.
 */
class ConversationHistory(
    private val chatService: ChatService,
    private val transformer: MessageDataToConversationItemTransformer,
    private val conversationItemDao: ConversationItemDao,
    private val sessionContextDao: SessionContextDao,
) {
    fun fetch() {
        val context = sessionContextDao.get()
        chatService.send(
            mapOf(
                "action" to "fetchHistory",
                "conversationId" to context.currentConversationId,
                "serialNumber" to context.lastSerialNumber,
            )
        )
    }

    /** Adds a page of history; an empty page means the whole history is loaded. */
    fun onHistoryReceived(messages: List<Map<String, Any>>) {
        if (messages.isEmpty()) {
            sessionContextDao.applyUpdate { historySyncState = SyncState.COMPLETE }
            return
        }
        conversationItemDao.insertOlder(transformer.convertMessages(messages))
    }
}
