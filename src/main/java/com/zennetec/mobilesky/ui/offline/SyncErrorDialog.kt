package com.zennetec.mobilesky.ui.offline

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.zennetec.nowchat.R

/**
 * Sync dialog that lets the user try again, which asks the listener
 * to start a sync, or cancel the retry.
 */
class SyncErrorDialog(
    controller: Fragment,
    title: String,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String
) : BaseSyncDialog(){

    /**
     * The controller must implement SyncDialogListener. Otherwise construction throws
     * ClassCastException.
     */
    private val listener: SyncDialogListener =
        controller as SyncDialogListener

    init {
        setupDialog(
            title, message,
            positiveButtonText, negativeButtonText,
            R.style.SyncDialogs_Basic
        )
    }

    override fun onPositiveClick(dialog: DialogInterface?, which: Int) {
        // A retry passes true to onSyncRequested.
        listener.onSyncRequested(true)
    }

    override fun onNegativeClick(dialog: DialogInterface?, which: Int) {
        listener.onDialogRetryCancelled()
    }

}
