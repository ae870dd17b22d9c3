package yd

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** Handles push payloads for the current environment: picks out the messages NowPush sends. */
class NowPushService {

    /** What a NowPush message shows and the link it opens. */
    data class Payload(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("body")
        val body: String? = null,
        @SerializedName("link")
        val link: String? = null
    )

    private val gson = Gson()

    /** The payload of a NowPush message (its JSON under "nowpush"), or null for any other push. */
    suspend fun processMessage(message: RemoteMessage): Payload? =
        message.data[KEY_PAYLOAD]?.let { json -> runCatching { gson.fromJson(json, Payload::class.java) }.getOrNull() }

    private companion object {
        const val KEY_PAYLOAD = "nowpush"
    }
}
