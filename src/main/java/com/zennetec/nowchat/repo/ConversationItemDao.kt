package com.zennetec.nowchat.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The conversation's items in arrival order, kept for the chat session. */
class ConversationItemDao {
    private val items = mutableListOf<ConversationItem>()
    private val itemsLiveData = MutableLiveData<List<ConversationItem>>(emptyList())

    /** Adds the item, or replaces the item with the same id. */
    @Synchronized
    fun insert(item: ConversationItem) {
        val index = items.indexOfFirst { it.id == item.id }
        if (index >= 0) items[index] = item else items.add(item)
        itemsLiveData.postValue(items.toList())
    }

    /** Puts older items (history) before the ones kept. */
    @Synchronized
    fun insertOlder(older: List<ConversationItem>) {
        items.addAll(0, older.filter { old -> items.none { it.id == old.id } })
        itemsLiveData.postValue(items.toList())
    }

    fun getAll(): LiveData<List<ConversationItem>> = itemsLiveData

    @Synchronized
    fun clear() {
        items.clear()
        itemsLiveData.postValue(emptyList())
    }
}
