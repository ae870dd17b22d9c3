/*
 * Turns raw chat payload maps into the ConversationItem list shown in the conversation.
 * convertMessages tags each map with a MessageType from messageIdentifier and keeps only the
 * visible kinds. It then stores the last visible message's serial number in the session context
 * and hands the list to convertToConversationItems. That step walks the messages in order:
 * outbound server messages become items, while inbound client replies add no item of their own.
 * Instead, each reply is serialized to Option JSON with Moshi and attached to the item just before
 * it. takeValue is the shared reader for nested payload keys.
 */
package com.zennetec.nowchat.network

import com.zennetec.nowchat.NowChatLog
import com.zennetec.nowchat.helpers.DateFormatUtils
import com.zennetec.nowchat.repo.ConversationItem
import com.zennetec.nowchat.repo.ResponseDeliveredStatus
import com.zennetec.nowchat.repo.SessionContextDao
import com.zennetec.nowchat.ui.models.Option
import com.zennetec.nowchat.utilities.toOptionList
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MessageDataToConversationItemTransformer(
    private val messageIdentifier: MessageIdentifier,
    private val moshi: Moshi,
    private val dateUtils: DateFormatUtils,
    private val sessionContextDao: SessionContextDao,
) {

    /**
     * Only read by updateLastSerialNumber; a serial number equal to this value is not stored.
     */
    private var USER_SENT_MESSAGE : Double = 0.0;

    /**
     * Order matters because a client reply is paired with whatever item was added just before it.
     * Example: [server A, client A, server B] gives A UNANSWERED_PAST_ITEM, which A's reply
     * changes to DELIVERED_OR_NA, and B, being last, AWAITING_USER_RESPONSE.
     */
    private fun convertToConversationItems(messageInfos: List<MessageInfo>): List<ConversationItem> {
        return buildList {
            messageInfos.forEachIndexed { index, messageInfo ->
                if (messageInfo.messageType == MessageType.LIVE_AGENT_MESSAGE) {
                    // The factory can return null, in which case the live-agent message yields no
                    // item.
                    val liveAgentItem = ConversationItem.liveAgentTextItemFromMessgeData(messageInfo.data);
                    if (liveAgentItem != null) {
                        liveAgentItem.responseDeliveredStatus = ResponseDeliveredStatus.DELIVERED_OR_NA
                        add(
                            liveAgentItem
                        )
                    }
                }
                else if (messageInfo.messageType == MessageType.UNKNOWN_RICH_CONTROL) {
                    // Produces no item, so a following client reply pairs with the item before
                    // this one.
                    NowChatLog.d("$TAG: Unknown rich control. Skipping.")
                } else if(messageInfo.messageType.isOutputRichControl()) {
                    add(
                        ConversationItem.fromMessageData(
                            messageInfo.data,
                            messageInfo.messageType,
                        ),
                    )
                } else if (isServerMessage(messageInfo)) {
                    add(
                        ConversationItem.fromMessageData(
                            messageInfo.data,
                            messageInfo.messageType,
                        ).also {
                            // Only the last message of the batch is treated as still waiting for
                            // the user.
                            if (messageInfos.indexOf(messageInfo) == messageInfos.lastIndex) {
                                it.responseDeliveredStatus = ResponseDeliveredStatus.AWAITING_USER_RESPONSE
                            } else {
                                it.responseDeliveredStatus = ResponseDeliveredStatus.UNANSWERED_PAST_ITEM
                            }
                        },
                    )
                } else if (isClientMessage(messageInfo)) {
                    // A reply with no extractable response is skipped entirely, including the
                    // message-id assignment below.
                    val response = messageInfo.extractResponse() ?: return@forEachIndexed
                    // With no earlier item, the reply is dropped; otherwise the id is stored even
                    // if the types differ.
                    lastOrNull()?.let { conversationItem ->
                        conversationItem.messageInfoMessageId = data(messageInfo)
                        // Pairing rule: the reply counts only when its type equals the previous
                        // item's type.
                        if (conversationItem.type == messageInfo.messageType) {
                            conversationItem.responseData = response
                            conversationItem.responseDeliveredStatus = ResponseDeliveredStatus.DELIVERED_OR_NA
                        } else {
                            NowChatLog.d("$TAG: Client response received without request!!")
                        }
                    }
                }
            }
        }
    }

    /**
     * Top-level "messageId"; null if it is absent or not a String.
     */
    private fun data(messageInfo: MessageInfo): String? = messageInfo.data.takeValue<String>("messageId")

    @Suppress("UNCHECKED_CAST")
    private fun MessageInfo.extractResponse(): String? {
        fun MessageInfo.buildMultiOption(): List<Option<*>> {
            // Missing or mistyped "value" is treated as no selection; kept options follow the
            // option list's order, not the selection order.
            val selectedValues: List<Any> =
                data.takeValue<List<Any>>("richControl", "value")
                    ?: listOf()
            val selectedOptions =
                data.toOptionList().filter { selectedValues.contains(it.value) }
            return selectedOptions
        }

        /**
         * This method handles all Single option selection message responses
         * single selected value will be build into an [Option] object
         * and that option will be selected one from all options available
         */
        fun MessageInfo.buildSingleOption(): Option<*>? =
            when (messageType) {
                // The search text serves as both label and value.
                MessageType.TOPIC_PICKER_MESSAGE -> {
                    val searchedText =
                        data.takeValue<String>("richControl", "searchText")
                    searchedText?.let { Option(it, it) }
                }

                MessageType.INPUT_TEXT_CONTROL_MESSAGE,
                MessageType.FILE_UPLOAD_CONTROL_MESSAGE
                -> {
                    data.takeValue<String>("richControl", "value")
                        ?.let { Option(it, it) }
                }

                // The label is the client-formatted date, or "" when formatting returns null; the
                // value keeps the raw server string.
                MessageType.DATE_PICKER_CONTROL_MESSAGE -> {
                    data.takeValue<String>("richControl", "value")
                        ?.let { dateString ->
                            Option(
                                dateUtils.formatServerDateToClientDate(dateString) ?: "",
                                dateString,
                            )
                        }
                }

                MessageType.DATE_TIME_PICKER_CONTROL_MESSAGE -> {
                    // The number is read as Double, as Moshi parses untyped JSON numbers; e.g.
                    // 1700000000000.0 is passed on as 1700000000000L.
                    data.takeValue<Double>("richControl", "value")
                        ?.let { epochTime ->
                            Option(
                                dateUtils.formatServerDateTimeToClientDateTime(epochTime.toLong())
                                    ?: "",
                                epochTime,
                            )
                        }
                }

                MessageType.TIME_PICKER_CONTROL_MESSAGE -> {
                    data.takeValue<String>("richControl", "value")
                        ?.let { dateString ->
                            Option(
                                dateUtils.formatServerTimeToClientTime(dateString) ?: "",
                                dateString,
                            )
                        }
                }

                MessageType.BOOLEAN_CONTROL_MESSAGE -> {
                    // Booleans get an empty label.
                    data.takeValue<Boolean>("richControl", "value")
                        ?.let { Option("", it) }
                }

                MessageType.SINGLE_LIST_PICKER_CONTROL_MESSAGE -> {
                    // Matched by equals against option values, so a Double value matches only
                    // Double option values; null when nothing matches.
                    data.takeValue<Any>("richControl", "value")?.let { singleSelectedValue ->
                        data.toOptionList().find { it.value == singleSelectedValue }
                    }
                }

                MessageType.CUSTOM_CONTROL_MESSAGE -> {
                    // The label becomes "true" or "false".
                    val boolean = data.takeValue<Boolean>("richControl", "value")
                    boolean?.let { Option(boolean.toString(), boolean) }
                }
                else -> null
            }

        // Multi-select needs the list adapter; every other type uses the single Option adapter.
        return if (messageType == MessageType.MULTI_SELECT_CONTROL_MESSAGE) {
            moshi.adapter<List<Option<*>>>(
                Types.newParameterizedType(List::class.java, Types.newParameterizedType(Option::class.java, Any::class.java)),
            )
                .toJson(buildMultiOption())
        } else {
            val adapter = moshi.adapter<Option<*>>(Types.newParameterizedType(Option::class.java, Any::class.java))
            buildSingleOption()?.let { adapter.toJson(it) }
        }
    }

    // Reads the nested "richControl" -> "value" entry of a message payload.
    private inline fun <reified T> Map<String, Any>?.getRichControlValue(): T? =
        takeValue("richControl", "value")

    /**
     * All keys but the last must lead to nested maps; any missing or non-map step gives null. For
     * ("richControl","value"), it reads this["richControl"] as a map, then returns its "value"
     * cast to T; generic arguments of T are not checked.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> Map<String, Any>?.takeValue(vararg path: String): T? {
        var current: Map<String, Any>? = this
        for (key in path.dropLast(1)) {
            current = current?.get(key) as? Map<String, Any>
        }
        return (current?.get(path.last()) as? T)
    }

    companion object {
        private const val TAG = "MessageDataToConversationItemTransformer"
    }

    /**
     * Stores the value through sessionContextDao.applyUpdate, truncated by toInt (42.0 becomes
     * 42); an absent value is ignored.
     */
    private fun updateLastSerialNumber(data: Map<String, Any>?){
        val serialNumber: Double? = data.takeValue("serialNumber")
        if(serialNumber==null){
            return
        }
        if(serialNumber==USER_SENT_MESSAGE){
            return
        }
        sessionContextDao.applyUpdate {
            this.lastSerialNumber=serialNumber.toInt()
        }
    }

    fun convertMessages(messages: List<Map<String, Any>>): List<ConversationItem> {
        // Classification keeps input order, which the pairing in convertToConversationItems relies
        // on.
        val messageInfos = messages.map { data -> MessageInfo(data, messageIdentifier.identifyMessage(data)) }
        // Any other type is hidden here, before pairing, so it cannot come between a request and
        // its reply.
        val visibleMessages = messageInfos.filter {
            it.messageType.controlType is RichControl
                ||  it.messageType == MessageType.LIVE_AGENT_MESSAGE
                || it.messageType == MessageType.SYSTEM
                || it.messageType == MessageType.SEPARATOR }
        // The serial number comes from the last visible message, not the last raw one; with none
        // visible nothing is updated.
        val lastMessage = visibleMessages.lastOrNull()
        if (lastMessage != null) {
            updateLastSerialNumber(lastMessage.data)
        }
        return convertToConversationItems( visibleMessages)
    }

}
