package com.zennetec.nowchat.helpers

import androidx.appcompat.app.AppCompatActivity
import com.zennetec.nowchat.R
import com.zennetec.nowchat.ui.ChatSubHeaderState

/** Gives the banner to show when the chat channel's connection changes; null when it has not. */
class NetworkChangeHandler {
    private var connected = true

    fun onDisconnected(activity: AppCompatActivity): ChatSubHeaderState? {
        if (!connected) return null
        connected = false
        return ChatSubHeaderState.NetworkErrorState(activity.getString(R.string.chat_network_disconnected))
    }

    fun onConnected(): ChatSubHeaderState? {
        if (connected) return null
        connected = true
        return ChatSubHeaderState.NetworkSuccessState
    }
}
