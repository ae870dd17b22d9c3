package com.zennetec.nowchat.ui

import android.view.View

/** The "new messages" button shown while the user reads older messages. */
class NewMessagesViewController {
    private var button: View? = null

    /** Takes the button, hidden until [show]; a tap calls [onClick] and hides it. */
    fun configure(button: View, onClick: () -> Unit) {
        this.button = button
        button.visibility = View.GONE
        button.setOnClickListener {
            hide()
            onClick()
        }
    }

    fun show() {
        button?.visibility = View.VISIBLE
    }

    fun hide() {
        button?.visibility = View.GONE
    }
}
