package com.zennetec.nowchat.network

/** The state of the current chat session. */
data class SessionContext(
    var currentConversationId: String? = null,
    var currentChatState: ChatState = ChatState.NO_ACTIVE_CHAT,
    var networkConnectionState: NetworkConnectionState? = NetworkConnectionState.CONNECTED,
    var historySyncState: SyncState? = SyncState.NOT_COMPLETE,
    var isMediaUploadInProgress: Boolean = false,
    var liveAgentAvatar: String? = null,
    var currentTaskId: String? = null,
    var lastSerialNumber: Int? = null
)
