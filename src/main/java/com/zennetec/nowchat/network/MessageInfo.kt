package com.zennetec.nowchat.network

/** A raw message payload with its identified type. */
data class MessageInfo(val data: Map<String, Any>?, val messageType: MessageType)
