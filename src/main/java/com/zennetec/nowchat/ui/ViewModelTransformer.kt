package com.zennetec.nowchat.ui

import com.zennetec.nowchat.repo.ConversationItem
import com.zennetec.nowchat.ui.models.InlineViewModel

/** Turns the conversation's items into the list's view models, newest first. */
class ViewModelTransformer {
    fun transform(items: List<ConversationItem>): List<InlineViewModel> =
        items.asReversed().map { item ->
            InlineViewModel(InlineViewModel.Id(item.id), item, accessibilityString = item.text)
        }
}
