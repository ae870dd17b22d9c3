package com.zennetec.nowchat.ui

import androidx.recyclerview.widget.DefaultItemAnimator

/** Animates the conversation's items in, out and on change over [duration] ms. */
class ChatItemAnimator(duration: Int) : DefaultItemAnimator() {
    init {
        addDuration = duration.toLong()
        removeDuration = duration.toLong()
        moveDuration = duration.toLong()
        changeDuration = duration.toLong()
    }
}
