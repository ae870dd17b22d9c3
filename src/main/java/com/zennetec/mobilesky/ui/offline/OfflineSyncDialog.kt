package com.zennetec.mobilesky.ui.offline

import android.content.DialogInterface
import android.os.Bundle

import com.zennetec.nowchat.R

/**
 * The positive button asks the listener to retry the sync. The negative button only closes the
 * dialog.
 */
class OfflineSyncDialog(
    private val controller: BaseSyncDialog.SyncDialogListener?,
    title: String?,
    message: String?,
    positiveButton: String?,
    negativeButton: String?,
) : BaseSyncDialog() {

    /** The system recreates the dialog (rotation, a restored process) without its listener and texts. */
    constructor() : this(null, null, null, null, null)

    init {
        // Configured at construction so the dialog is ready before it is first shown.
        setupDialog(title, message, positiveButton, negativeButton, R.style.SyncDialogs_Basic)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated dialog has nothing to retry: it closes, and the outbox offers the sync again.
        if (controller == null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onPositiveClick(di: DialogInterface?, i: Int) {
        controller?.retrySync()
    }

    override fun onNegativeClick(di: DialogInterface?, i: Int) {
        // no-op
    }
}
