package com.zennetec.nowchat.repo

import androidx.lifecycle.LiveData

/** The conversation of the chat session and its state. */
class ChatRepo(
    private val conversationItemDao: ConversationItemDao,
    private val sessionContextDao: SessionContextDao,
) {
    fun conversationItems(): LiveData<List<ConversationItem>> = conversationItemDao.getAll()

    /** Clears the conversation for a new one. */
    fun clearConversation() {
        conversationItemDao.clear()
        sessionContextDao.reset()
    }
}
