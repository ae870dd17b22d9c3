package com.zennetec.nowchat.ui

/** What the banner under the chat's header shows. */
sealed class ChatSubHeaderState {
    /** Chatting with the virtual agent: no banner. */
    object VirtualAgentState : ChatSubHeaderState()

    /** Chatting with (or waiting for) a live agent; null values keep what is shown. */
    data class LiveAgentState(val avatarPath: String?, val avatarName: String?, val subtext: String?) : ChatSubHeaderState()

    data class NetworkErrorState(val errorText: String) : ChatSubHeaderState()

    object NetworkSuccessState : ChatSubHeaderState()
}
