/*
 * Builds on BaseDialog's argument-backed dialog. When no positive text was stored, it adds the
 * platform OK string as the positive button. The factory methods fix the MessageDialog style and
 * set no negative button.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.zennetec.support.R

/** A message with one button that closes it; OK when no button text is given. */
class MessageDialogFragment : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as AlertDialog
        if (!hasPositiveButton()) {
            // The builder skipped this button for lack of text, so it is set on the created dialog
            // before it is shown. This fragment is the listener, so BaseDialog's click routing and
            // dismissal still apply.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), this)
        }
        return dialog
    }

    companion object {
        private const val DIALOG_TAG = "MessageDialogFragment"

        @JvmStatic
        fun getDialogTag(): String = DIALOG_TAG

        @JvmStatic
        fun newInstance(message: String?): MessageDialogFragment =
            MessageDialogFragment().apply {
                setDialogContent(null, message, null, null, R.style.MessageDialog)
            }

        @JvmStatic
        fun newInstance(title: String?, message: String?, buttonText: String?): MessageDialogFragment =
            MessageDialogFragment().apply {
                setDialogContent(title, message, buttonText, null, R.style.MessageDialog)
            }
    }
}
