package com.zennetec.mobilesky.ui.offline

/** How a sync of the outbox ended. */
data class SyncResult(val code: SyncResultCode) {

    enum class SyncResultCode {
        SUCCESS,
        /** The instance refused an item; it stays in the outbox. */
        ERROR,
        /** The instance could not be reached. */
        REQUEST_FAILED
    }
}
