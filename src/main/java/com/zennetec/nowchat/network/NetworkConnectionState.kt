package com.zennetec.nowchat.network

/** Whether the chat's channel to the instance is connected. */
enum class NetworkConnectionState {
    CONNECTED,
    DISCONNECTED
}
