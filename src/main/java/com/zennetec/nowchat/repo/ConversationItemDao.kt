package com.zennetec.nowchat.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The conversation's items in arrival order, kept for the chat session. */
class ConversationItemDao {
    private val items = mutableListOf<ConversationItem>()
    private val itemsLiveData = MutableLiveData<List<ConversationItem>>(emptyList())

    /**
     * Adds the item, or replaces the item with the same id. A new prompt waiting for the user's
     * answer leaves the earlier ones unanswered.
     */
    @Synchronized
    fun insert(item: ConversationItem) {
        val index = items.indexOfFirst { it.id == item.id }
        if (index < 0 && item.responseDeliveredStatus == ResponseDeliveredStatus.AWAITING_USER_RESPONSE) {
            items.replaceAll {
                if (it.responseDeliveredStatus == ResponseDeliveredStatus.AWAITING_USER_RESPONSE) {
                    it.copy(responseDeliveredStatus = ResponseDeliveredStatus.UNANSWERED_PAST_ITEM)
                } else {
                    it
                }
            }
        }
        if (index >= 0) items[index] = item else items.add(item)
        itemsLiveData.postValue(items.toList())
    }

    /** Puts older items (history) before the ones kept. */
    @Synchronized
    fun insertOlder(older: List<ConversationItem>) {
        items.addAll(0, older.filter { old -> items.none { it.id == old.id } })
        itemsLiveData.postValue(items.toList())
    }

    @Synchronized
    fun find(id: String?): ConversationItem? = items.firstOrNull { it.id == id }

    fun getAll(): LiveData<List<ConversationItem>> = itemsLiveData

    @Synchronized
    fun clear() {
        items.clear()
        itemsLiveData.postValue(emptyList())
    }
}
