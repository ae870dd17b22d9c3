/*
 * Builds a one-button dialog saying that a named feature is unsupported. The feature title is
 * inserted into a fixed message resource, no dialog title is shown, and the single button is OK.
 */
package com.zennetec.mobilesky.utils

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import com.zennetec.support.R
import app.dialog.BaseDialog

class MessageDialog : BaseDialog() {

    /**
     * Every button press, whatever which is, simply dismisses the dialog.
     */
    override fun onButtonClick(dialog: DialogInterface, which: Int) {
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, @StringRes titleRes: Int): MessageDialog {
            // Resolves the string resource and hands off to newInstanceWithTitle.
            return newInstanceWithTitle(context, context.getString(titleRes))
        }

        @JvmStatic
        fun newInstanceWithTitle(context: Context, title: String): MessageDialog {
            val dialog = MessageDialog()
            dialog.configure(
                /* title = */
                null,
                /* message = */
                context.getString(R.string.impersonation_feature_unsupported, title),
                /* positiveText = */
                context.getString(com.zennetec.nowchat.R.string.ok), /* negativeText = */
                null,
                /* themeId = */
                com.zennetec.support.R.style.SyncDialogs_cancelable
            )
            return dialog
        }
    }

}
