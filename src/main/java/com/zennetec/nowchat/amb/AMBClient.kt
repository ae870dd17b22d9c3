package com.zennetec.nowchat.amb

import com.zennetec.nowchat.NowChat
import com.zennetec.nowchat.NowChatLog
import com.zennetec.nowchat.network.NetworkConnectionState
import com.zennetec.nowchat.repo.SessionContextDao
import dagger.Lazy
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The chat's live channel (AMB) to the instance, for the session in [sessionContextDao]: shakes
 * hands with the session of [nowChat], subscribes to its channel and polls it, handing each message
 * delivered there to the listener; publishes the user's messages on the channel. While the instance
 * can't be reached the session is DISCONNECTED, and the client tries again until it is back.
 */
class AMBClient(
    private val clientProvider: BayeuxClientProvider,
    private val nowChat: Lazy<NowChat>,
    private val sessionContextDao: SessionContextDao,
) {
    private val outgoing = LinkedBlockingQueue<Map<String, Any?>>()
    private val executor = Executors.newFixedThreadPool(2)

    @Volatile
    private var running = false

    @Volatile
    private var client: BayeuxClient? = null

    /** Starts polling the channel; [onMessage] gets each message delivered on it (on a background thread). */
    fun start(onMessage: (Message) -> Unit) {
        if (running) return
        running = true
        nowChat.get().conversationId?.let { id -> sessionContextDao.applyUpdate { currentConversationId = id } }
        executor.execute { poll(onMessage) }
        executor.execute { publishQueued() }
    }

    /** Publishes [data] on the session's channel once connected. */
    fun publish(data: Map<String, Any?>) {
        outgoing.put(data)
    }

    /** Asks the instance on its [service] channel and returns the data of its answer; null while disconnected. */
    fun request(service: String, data: Map<String, Any?>): Map<String, Any?>? {
        val current = awaitClient() ?: return null
        return try {
            @Suppress("UNCHECKED_CAST")
            current.publish(service, data)["data"] as? Map<String, Any?>
        } catch (e: IOException) {
            NowChatLog.e("AMBClient: $service failed: ${e.message}")
            null
        }
    }

    fun stop() {
        running = false
        val current = client
        client = null
        executor.execute {
            try {
                current?.disconnect()
            } catch (e: IOException) {
                NowChatLog.d("AMBClient: disconnect failed: ${e.message}")
            }
        }
        executor.shutdown()
    }

    private fun poll(onMessage: (Message) -> Unit) {
        val session = nowChat.get()
        while (running) {
            try {
                val current = client ?: connectClient(session)
                current.connect().forEach { message ->
                    if (message["channel"] == session.channel) {
                        noteConversation(message)
                        onMessage(Message(message))
                    }
                }
                setConnectionState(NetworkConnectionState.CONNECTED)
                if (current.advice["reconnect"] == "handshake") {
                    client = null
                }
                val interval = (current.advice["interval"] as? Number)?.toLong() ?: 0L
                if (interval > 0) Thread.sleep(interval)
            } catch (e: IOException) {
                NowChatLog.d("AMBClient: channel lost: ${e.message}")
                client = null
                setConnectionState(NetworkConnectionState.DISCONNECTED)
                // The instance no longer knows the session (it ended): there is nothing to rejoin.
                if (e is SessionEndedException) running = false
                Thread.sleep(RETRY_MILLIS)
            }
        }
    }

    private fun connectClient(session: NowChat): BayeuxClient {
        if (!clientProvider.isNetworkAvailable()) {
            throw IOException("no network")
        }
        val newClient = clientProvider.newClient()
        try {
            newClient.handshake(mapOf("sessionId" to session.sessionId))
        } catch (e: BayeuxClient.BayeuxException) {
            throw SessionEndedException(e.message)
        }
        session.channel?.let { newClient.subscribe(it) }
        client = newClient
        return newClient
    }

    private fun publishQueued() {
        while (running) {
            val data = outgoing.poll(RETRY_MILLIS, TimeUnit.MILLISECONDS) ?: continue
            val current = awaitClient()
            try {
                current?.publish(nowChat.get().channel ?: continue, data) ?: outgoing.put(data)
            } catch (e: IOException) {
                NowChatLog.d("AMBClient: publish failed, kept: ${e.message}")
                outgoing.put(data)
                Thread.sleep(RETRY_MILLIS)
            }
        }
    }

    /** The connected client, waiting a little for one; null if there is none. */
    private fun awaitClient(): BayeuxClient? {
        for (attempt in 0 until 50) {
            client?.let { return it }
            if (!running) return null
            Thread.sleep(100)
        }
        return client
    }

    /** A new conversation the instance started (after "start new conversation") becomes the session's. */
    private fun noteConversation(message: Map<String, Any?>) {
        val conversationId = (message["data"] as? Map<*, *>)?.get("conversationId")
        if (conversationId is String && conversationId != sessionContextDao.get().currentConversationId) {
            sessionContextDao.applyUpdate { currentConversationId = conversationId }
        }
    }

    private fun setConnectionState(state: NetworkConnectionState) {
        if (sessionContextDao.get().networkConnectionState != state) {
            sessionContextDao.applyUpdate { networkConnectionState = state }
        }
    }

    private class SessionEndedException(message: String?) : IOException(message)

    private companion object {
        const val RETRY_MILLIS = 1000L
    }
}
