/*
 * Loads the offline queue's items into LiveData once at creation and again after each update or
 * removal, publishing the list and its size together. A null queue is shown as an empty list with
 * a count of 0. The values are set with setValue, so these methods must run on the main thread.
 */
package com.zennetec.mobilesky.ui.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.offline.OutboxItem
import javax.inject.Inject

/** The outbox screen's state: the write-backs waiting to be sent, and how many there are. */
class OutboxViewModel @Inject constructor(private val sdk: ServiceNowSdk) : ViewModel() {

    private val items = MutableLiveData<List<OutboxItem>>()
    private val count = MutableLiveData<Int>()

    val outboxItems: LiveData<List<OutboxItem>> get() = items
    val outboxActionCount: LiveData<Int> get() = count

    init {
        updateOutboxList()
    }

    fun updateOutboxList() {
        val outbox = sdk.offlineQueue?.items.orEmpty()
        items.value = outbox
        count.value = outbox.size
    }

    fun removeItemFromOutbox(item: OutboxItem) {
        sdk.offlineQueue?.remove(item)
        // The list is re-read from the queue after removing, so the count always follows the queue
        // rather than being decremented.
        updateOutboxList()
    }
}
