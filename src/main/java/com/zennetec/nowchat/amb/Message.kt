package com.zennetec.nowchat.amb

/** A message received on the chat's channel; [data] is its JSON payload as nested maps. */
data class Message(val data: Map<String, Any?>?)
