package com.zennetec.nowchat.ui

import android.view.View
import com.zennetec.nowchat.network.ChatState
import com.zennetec.nowchat.network.SessionContext

/** Says which of the chat screen's parts show in a session state. */
class SessionStateUIHandler {
    /** Typing is possible while someone is there to answer. */
    fun isTextInputVisible(context: SessionContext): Boolean =
        context.currentChatState == ChatState.VIRTUAL_AGENT_CHAT || context.currentChatState == ChatState.LIVE_AGENT_CHAT

    /** "Start new conversation" shows once a conversation has ended. */
    fun isNewConversationVisible(context: SessionContext): Boolean =
        context.currentChatState == ChatState.NO_ACTIVE_CHAT && context.currentConversationId != null

    /** The progress bar shows while waiting for a live agent. */
    fun progressBarVisibility(context: SessionContext): Int =
        if (context.currentChatState == ChatState.WAITING_FOR_LIVE_AGENT ||
            context.currentChatState == ChatState.TRANSFERRING_FROM_VIRTUAL_TO_LIVE_AGENT
        ) View.VISIBLE else View.GONE

    /** The screen is blocked while a file is being uploaded. */
    fun blockingViewVisibility(context: SessionContext): Int =
        if (context.isMediaUploadInProgress) View.VISIBLE else View.GONE
}
