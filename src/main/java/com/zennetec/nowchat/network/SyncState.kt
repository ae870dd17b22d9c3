package com.zennetec.nowchat.network

/** Whether the conversation's history has been loaded completely. */
enum class SyncState {
    NOT_COMPLETE,
    IN_PROGRESS,
    COMPLETE
}
