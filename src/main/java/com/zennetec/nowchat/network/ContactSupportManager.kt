package com.zennetec.nowchat.network

import com.zennetec.nowchat.ui.ChatSubHeaderState

/** Turns the live agent support queue the user waits in into the banner shown under the header. */
class ContactSupportManager {
    fun bannerFor(queue: SupportQueue): ChatSubHeaderState =
        ChatSubHeaderState.LiveAgentState(null, queue.name, queue.waitTime)
}
