package com.zennetec.nowchat.repo

import com.zennetec.nowchat.network.MessageType
import org.json.JSONArray
import org.json.JSONObject

/** The topics the virtual agent offers, taken from its latest topic picker, searched by name. */
class TopicRepo {
    /** A topic the user can start. */
    data class Topic(val topicId: String, val topicName: String?)

    /** Topics of the latest topic picker item, e.g. {"richControl":{"options":[{"label":..,"value":..}]}}. */
    fun topicsOf(items: List<ConversationItem>): List<Topic> {
        val picker = items.lastOrNull { it.type == MessageType.TOPIC_PICKER_MESSAGE } ?: return emptyList()
        val options: JSONArray = JSONObject(picker.messageData ?: return emptyList())
            .optJSONObject("richControl")?.optJSONArray("options") ?: return emptyList()
        return (0 until options.length()).mapNotNull { options.optJSONObject(it) }
            .map { Topic(it.optString("value"), it.optString("label", null)) }
    }

    /** The topics whose name contains the text, ignoring case. */
    fun search(topics: List<Topic>, text: String): List<Topic> =
        topics.filter { it.topicName?.contains(text, ignoreCase = true) == true }
}
