/*
 * Routes action-type chat messages to one of several reactions: storing separator and system items
 * in the conversation store, switching the session's chat state, or pushing support-queue and
 * sub-header updates to subscribers of two publish subjects. handleMessage picks a private handler
 * by type. Each handler digs its input out of the nested "data" map of the message and does
 * nothing when that map or a needed key is missing or has another type. Sub-header and
 * support-queue payloads are turned back into JSON strings and parsed again with Moshi into typed
 * objects.
 */
package com.zennetec.nowchat.network.handlers

import com.zennetec.nowchat.NowChatLog
import com.zennetec.nowchat.NowChatScope
import com.zennetec.nowchat.amb.Message
import com.zennetec.nowchat.network.ChatState
import com.zennetec.nowchat.network.ChatSubHeader
import com.zennetec.nowchat.network.MessageType
import com.zennetec.nowchat.network.SupportQueue
import com.zennetec.nowchat.repo.ConversationItem
import com.zennetec.nowchat.repo.ConversationItemDao
import com.zennetec.nowchat.repo.SessionContextDao
import com.zennetec.nowchat.ui.ChatSubHeaderState
import com.zennetec.nowchat.utilities.toJson
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

@NowChatScope
internal class ActionMessageHandler(
    private val conversationItemDao: ConversationItemDao,
    private val sessionContextDao: SessionContextDao,
    private val moshi: Moshi
) : IncomingMessageHandler {
    companion object {
        private const val TAG = "ActionMessageHandler"
    }

    /**
     * PublishSubject keeps no history, so a subscriber sees only queues emitted after it
     * subscribes; nothing in this class completes or errors the subject.
     */
    val supportQueueSubject: Subject<SupportQueue> = PublishSubject.create()
    /**
     * Fed by the sub-header, live-agent switch, virtual-agent switch and topic-finished handlers;
     * like the queue subject, it replays nothing to late subscribers.
     */
    val chatSubHeaderSubject: Subject<ChatSubHeaderState> = PublishSubject.create()

    /**
     * CONNECT_TO_LIVE_AGENT and SUBSCRIBE_TO_CHAT_PRESENCE are accepted here but have no branch in
     * handleMessage, so for them only the log lines run.
     */
    override fun canHandle(type: MessageType): Boolean {
        return when (type) {
            MessageType.SUBSCRIBE_TO_SUPPORT_QUEUE,
            MessageType.SEPARATOR, MessageType.SYSTEM,
            MessageType.START_SPINNER, MessageType.STOP_SPINNER,
            MessageType.SWITCH_TO_LIVE_AGENT, MessageType.SWITCH_TO_VIRTUAL_AGENT, MessageType.CONNECT_TO_LIVE_AGENT,
            MessageType.SUBSCRIBE_TO_CHAT_PRESENCE, MessageType.TOPIC_FINISHED,
            MessageType.CHAT_SUB_HEADER_MESSAGE -> true
            else -> false
        }
    }

    override fun handleMessage(message: Message, type: MessageType) {
        when (type) {
            MessageType.CHAT_SUB_HEADER_MESSAGE -> handleChatSubHeader(message)
            MessageType.SUBSCRIBE_TO_SUPPORT_QUEUE -> handleSubscribeToSupportQueue(message)
            MessageType.SEPARATOR -> handleSeparator(message)
            MessageType.SYSTEM -> handleSystem(message)
            MessageType.START_SPINNER -> handleStartSpinner()
            MessageType.STOP_SPINNER -> handleStopSpinner()
            MessageType.SWITCH_TO_LIVE_AGENT -> handleSwitchToLiveAgent(message)
            MessageType.SWITCH_TO_VIRTUAL_AGENT -> handleSwitchToVirtualAgent()
            MessageType.TOPIC_FINISHED -> handleTopicFinished()
            else -> NowChatLog.d("$TAG: Type not handled $message")
        }
        // Logged for every type, including those that fell through to the else branch.
        NowChatLog.d("$TAG: confirmed message $message")
    }

    private fun handleChatSubHeader(message: Message) {
        // Takes data.data.actionMessage as a map and serializes it back to a JSON string so Moshi
        // can bind it to ChatSubHeader; a missing or mistyped level gives null and no event.
        val escapedMessageJson = ((message.data?.get("data") as? Map<String, Any?>)
            ?.get("actionMessage") as? Map<String, Any?>)
            ?.toJson()

        if (escapedMessageJson != null) {
            val chatSubHeader = moshi.adapter(ChatSubHeader::class.java).fromJson(escapedMessageJson)
            // Only the message text is carried; avatar and name stay null here, unlike the
            // live-agent switch, which fills them.
            chatSubHeaderSubject.onNext(
                ChatSubHeaderState.LiveAgentState(null, null, chatSubHeader?.message)
            )
        }
    }

    private fun handleSeparator(message: Message) {
        (message.data?.get("data") as? Map<String, Any?>)?.let { data ->
            conversationItemDao.insert(ConversationItem.fromMessageData(data, MessageType.SEPARATOR))
        }
    }

    private fun handleStartSpinner() {
        // The spinner pair only moves the session state: start sets waiting for a live agent, stop
        // sets the live agent chat.
        sessionContextDao.applyUpdate {
            currentChatState = ChatState.WAITING_FOR_LIVE_AGENT
        }
    }

    private fun handleStopSpinner() {
        sessionContextDao.applyUpdate {
            currentChatState = ChatState.LIVE_AGENT_CHAT
        }
    }

    private fun handleSubscribeToSupportQueue(message: Message) {
        // Three levels deep, data.data.actionMessage.supportQueue; only that innermost map is
        // parsed.
        val escapedMessageJson = (((message.data?.get("data") as? Map<String, Any?>)
            ?.get("actionMessage") as? Map<String, Any?>)
            ?.get("supportQueue") as? Map<String, Any?>)
            ?.toJson()
        if (escapedMessageJson != null) {
            // A parse that yields null fails the non-null assertion and throws out of
            // handleMessage instead of emitting.
            supportQueueSubject.onNext(moshi.adapter(SupportQueue::class.java).fromJson(escapedMessageJson)!!)
        }
    }

    private fun handleSwitchToLiveAgent(message: Message) {
        val avatarUrl = ((message.data?.get("data") as? Map<String, Any?>)
            ?.get("sender") as? Map<String, Any?>)
            ?.get("avatarPath") as? String
        val agentName = ((message.data?.get("data") as? Map<String, Any?>)
            ?.get("sender") as? Map<String, Any?>)
            ?.get("name") as? String
        val showAgentHeader = ((message.data?.get("data") as? Map<String, Any?>)
            ?.get("sender") as? Map<String, Any?>)
            ?.get("showNameInHeader") as? Boolean

        // A missing flag counts as showing the agent in the header
        val chatSubHeaderState = if (showAgentHeader != false)
            // For example, a sender with name "Agent" and showNameInHeader false gives a state
            // with null avatar and null name, while the same sender without the flag keeps both;
            // the third field is always an empty string here.
            ChatSubHeaderState.LiveAgentState(avatarUrl, agentName, "")
        else
            ChatSubHeaderState.LiveAgentState(null, null, "")

        chatSubHeaderSubject.onNext(chatSubHeaderState)
    }

    private fun handleSwitchToVirtualAgent() {
        chatSubHeaderSubject.onNext(ChatSubHeaderState.VirtualAgentState)
    }

    private fun handleTopicFinished() {
        // The header event is emitted before the session state is set to NO_ACTIVE_CHAT.
        chatSubHeaderSubject.onNext(ChatSubHeaderState.VirtualAgentState)
        sessionContextDao.applyUpdate {
            currentChatState = ChatState.NO_ACTIVE_CHAT
        }
        NowChatLog.d("$TAG: Chat is completed.")
    }

    private fun handleSystem(message: Message) {
        (message.data?.get("data") as? Map<String, Any?>)?.let { data ->
            conversationItemDao.insert(ConversationItem.fromMessageData(data, MessageType.SYSTEM))
        }
    }
}
