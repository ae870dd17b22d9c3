/*
 * Top-level helpers that classify a message by its "direction" field and check for a nested
 * richControl "value".
 */
@file:JvmName("MessageDataToConversationItemTransformerKt")

package com.zennetec.nowchat.network

fun hasResponseValue(response: MessageInfo): Boolean =
    (response.data?.get("richControl") as? Map<*, *>)?.get("value") != null

fun isClientMessage(messageInfo: MessageInfo): Boolean = (messageInfo.data?.get("direction") as? String) == "inbound"

fun isServerMessage(messageInfo: MessageInfo): Boolean = (messageInfo.data?.get("direction") as? String) == "outbound"
