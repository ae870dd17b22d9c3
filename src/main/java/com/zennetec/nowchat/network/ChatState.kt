package com.zennetec.nowchat.network

/** Who the user is chatting with, or waiting for. */
enum class ChatState {
    NO_ACTIVE_CHAT,
    VIRTUAL_AGENT_CHAT,
    LIVE_AGENT_CHAT,
    WAITING_FOR_LIVE_AGENT,
    WAITING_FOR_LIVE_AGENT_WELCOME_MESSAGE,
    TRANSFERRING_FROM_VIRTUAL_TO_LIVE_AGENT
}
