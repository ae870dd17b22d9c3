package com.zennetec.nowchat.amb

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/**
 * A Bayeux client over HTTP long-polling: each call posts a batch of one message to [url] and reads
 * the batch the server answers. Messages are JSON objects as maps.
 */
class BayeuxClient(moshi: Moshi, private val url: String, private val client: OkHttpClient) {
    private val adapter = moshi.adapter<List<Map<String, Any?>>>(
        Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    )
    private val ids = AtomicInteger()

    /** The id the server gave this client at the handshake. */
    @Volatile
    var clientId: String? = null
        private set

    /** The server's advice of the last connect (e.g. "interval" before the next one, "reconnect"). */
    @Volatile
    var advice: Map<String, Any?> = emptyMap()
        private set

    /** Shakes hands, passing [ext] (such as the chat session); fails unless the server accepts. */
    fun handshake(ext: Map<String, Any?>) {
        val reply = reply(
            send(
                mapOf(
                    "channel" to HANDSHAKE,
                    "version" to "1.0",
                    "supportedConnectionTypes" to listOf("long-polling"),
                    "ext" to ext,
                )
            ),
            HANDSHAKE,
        )
        clientId = reply["clientId"] as? String
    }

    fun subscribe(channel: String) {
        reply(send(mapOf("channel" to SUBSCRIBE, "clientId" to clientId, "subscription" to channel)), SUBSCRIBE)
    }

    /** Polls for the messages delivered since the last poll. */
    fun connect(): List<Map<String, Any?>> {
        val messages = send(mapOf("channel" to CONNECT, "clientId" to clientId, "connectionType" to "long-polling"))
        val reply = messages.firstOrNull { it["channel"] == CONNECT }
        @Suppress("UNCHECKED_CAST")
        advice = reply?.get("advice") as? Map<String, Any?> ?: emptyMap()
        if (reply?.get("successful") != true) {
            throw BayeuxException(reply?.get("error") as? String ?: "connect failed")
        }
        return messages.filter { it["channel"] != CONNECT }
    }

    /** Publishes [data] on [channel]; returns the server's answer to it (with its data, if any). */
    fun publish(channel: String, data: Map<String, Any?>): Map<String, Any?> =
        reply(send(mapOf("channel" to channel, "clientId" to clientId, "data" to data)), channel)

    fun disconnect() {
        send(mapOf("channel" to DISCONNECT, "clientId" to clientId))
        clientId = null
    }

    private fun reply(messages: List<Map<String, Any?>>, channel: String): Map<String, Any?> {
        val reply = messages.firstOrNull { it["channel"] == channel } ?: throw BayeuxException("no reply on $channel")
        if (reply["successful"] != true) {
            throw BayeuxException(reply["error"] as? String ?: "$channel failed")
        }
        return reply
    }

    private fun send(message: Map<String, Any?>): List<Map<String, Any?>> {
        val body = adapter.toJson(listOf(message + ("id" to ids.incrementAndGet().toString())))
        val request = Request.Builder().url(url).post(body.toRequestBody("application/json".toMediaType())).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code}")
            }
            return adapter.fromJson(response.body?.string().orEmpty()) ?: emptyList()
        }
    }

    /** The server refused a message (e.g. an unknown client after the server restarted). */
    class BayeuxException(message: String) : IOException(message)

    companion object {
        const val HANDSHAKE = "/meta/handshake"
        const val SUBSCRIBE = "/meta/subscribe"
        const val CONNECT = "/meta/connect"
        const val DISCONNECT = "/meta/disconnect"
    }
}
