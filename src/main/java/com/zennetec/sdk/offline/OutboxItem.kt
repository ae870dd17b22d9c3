package com.zennetec.sdk.offline

/** An item waiting in the offline outbox to be sent to the instance once back online. */
interface OutboxItem {
    val id: Id

    /** The outbox's own id of an item. */
    data class Id(val id: Int)
}
