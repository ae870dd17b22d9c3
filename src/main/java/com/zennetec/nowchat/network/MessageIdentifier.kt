package com.zennetec.nowchat.network

/**
 * Finds the type of a chat message from its payload (or from the payload's "data" when it has
 * one): a rich control by richControl.uiType, an action by actionMessage.type, a live agent's
 * text by its text, else a system message.
 */
class MessageIdentifier {
    private val actionTypes = mapOf(
        "SubscribeToSupportQueue" to MessageType.SUBSCRIBE_TO_SUPPORT_QUEUE,
        "Separator" to MessageType.SEPARATOR,
        "System" to MessageType.SYSTEM,
        "StartSpinner" to MessageType.START_SPINNER,
        "EndSpinner" to MessageType.STOP_SPINNER,
        "SwitchToLiveAgent" to MessageType.SWITCH_TO_LIVE_AGENT,
        "SwitchToVirtualAgent" to MessageType.SWITCH_TO_VIRTUAL_AGENT,
        "ConnectToLiveAgent" to MessageType.CONNECT_TO_LIVE_AGENT,
        "SubscribeToChatPresence" to MessageType.SUBSCRIBE_TO_CHAT_PRESENCE,
        "TopicFinished" to MessageType.TOPIC_FINISHED,
        "ChatSubHeader" to MessageType.CHAT_SUB_HEADER_MESSAGE,
    )

    fun identifyMessage(message: Map<String, Any?>?): MessageType {
        val data = (message?.get("data") as? Map<*, *>) ?: message ?: return MessageType.SYSTEM
        (data["richControl"] as? Map<*, *>)?.let { richControl ->
            val uiType = richControl["uiType"] as? String
            val control = RichControl.values().firstOrNull { it != RichControl.UNKNOWN && it.uiType == uiType }
            return MessageType.values().firstOrNull { control != null && it.controlType == control }
                ?: MessageType.UNKNOWN_RICH_CONTROL
        }
        (data["actionMessage"] as? Map<*, *>)?.let { actionMessage ->
            return actionTypes[actionMessage["type"] as? String] ?: MessageType.SYSTEM
        }
        if (data["text"] is String && data["sender"] is Map<*, *>) {
            return MessageType.LIVE_AGENT_MESSAGE
        }
        return MessageType.SYSTEM
    }
}
