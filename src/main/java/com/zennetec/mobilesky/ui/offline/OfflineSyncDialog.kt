package com.zennetec.mobilesky.ui.offline

import android.content.DialogInterface

import com.zennetec.nowchat.R

/**
 * The positive button asks the listener to retry the sync. The negative button only closes the
 * dialog.
 */
class OfflineSyncDialog(
    private val controller: BaseSyncDialog.SyncDialogListener,
    title: String?,
    message: String?,
    positiveButton: String?,
    negativeButton: String?,
) : BaseSyncDialog() {

    init {
        // Configured at construction so the dialog is ready before it is first shown.
        setupDialog(title, message, positiveButton, negativeButton, R.style.SyncDialogs_Basic)
    }

    override fun onPositiveClick(di: DialogInterface?, i: Int) {
        controller.retrySync()
    }

    override fun onNegativeClick(di: DialogInterface?, i: Int) {
        // no-op
    }
}
