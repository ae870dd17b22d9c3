package com.zennetec.nowchat.network

import com.zennetec.nowchat.amb.AMBClient
import com.zennetec.nowchat.repo.ConversationItemDao
import com.zennetec.nowchat.repo.ResponseDeliveredStatus
import com.zennetec.nowchat.repo.SessionContextDao
import java.util.concurrent.Executors

/**
 * Loads the conversation's history from the instance (its history service on the channel): the
 * messages after the last serial number known, put before the items kept. A conversation whose
 * last prompt waits for the user goes on with the virtual agent.
 */
class ConversationHistory(
    private val ambClient: AMBClient,
    private val transformer: MessageDataToConversationItemTransformer,
    private val conversationItemDao: ConversationItemDao,
    private val sessionContextDao: SessionContextDao,
) {
    private val executor = Executors.newSingleThreadExecutor()

    fun fetch() {
        val context = sessionContextDao.get()
        if (context.historySyncState != SyncState.NOT_COMPLETE) return
        sessionContextDao.applyUpdate { historySyncState = SyncState.IN_PROGRESS }
        executor.execute {
            val answer = ambClient.request(
                HISTORY_SERVICE,
                mapOf("conversationId" to context.currentConversationId, "serialNumber" to context.lastSerialNumber),
            )
            @Suppress("UNCHECKED_CAST")
            val messages = answer?.get("messages") as? List<Map<String, Any>>
            if (messages == null) {
                sessionContextDao.applyUpdate { historySyncState = SyncState.NOT_COMPLETE }
            } else {
                onHistoryReceived(messages)
            }
        }
    }

    /** Adds the history received; the history is then complete. */
    fun onHistoryReceived(messages: List<Map<String, Any>>) {
        val items = transformer.convertMessages(messages)
        conversationItemDao.insertOlder(items)
        sessionContextDao.applyUpdate {
            historySyncState = SyncState.COMPLETE
            if (items.lastOrNull()?.responseDeliveredStatus == ResponseDeliveredStatus.AWAITING_USER_RESPONSE &&
                currentChatState == ChatState.NO_ACTIVE_CHAT
            ) {
                currentChatState = ChatState.VIRTUAL_AGENT_CHAT
            }
        }
    }

    private companion object {
        const val HISTORY_SERVICE = "/service/chat/history"
    }
}
