package com.zennetec.nowchat.ui.models

import androidx.annotation.StringRes
import com.zennetec.nowchat.repo.ConversationItem

/** What the conversation list shows for one item, with what accessibility services read out. */
data class InlineViewModel(
    val id: Id,
    val conversationItem: ConversationItem,
    val accessibilityString: String? = null,
    @StringRes val accessibilityStringRes: Int? = null,
) {
    /** Identifies the message a view model shows. */
    data class Id(val messageId: String)
}
