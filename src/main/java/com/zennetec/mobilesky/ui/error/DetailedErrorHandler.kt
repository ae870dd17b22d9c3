/*
 * Builds a long snackbar with the failure background and text color from the error's message
 * resource. Only when the error has details does the snackbar get a Details action, which opens a
 * dialog holding the title and the full technical text.
 */
package com.zennetec.mobilesky.ui.error

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.zennetec.mobilesky.utils.SnackbarBuilder
import com.zennetec.support.R

/** Shows a [DetailedError] as a snackbar, with a "Details" action when it has details. */
class DetailedErrorHandler {

    fun showDetailedError(error: DetailedError, view: View, fragmentManager: FragmentManager) {
        val builder = SnackbarBuilder.ofTextLong(view.context.getString(error.messageRes))
            .setBackgroundResource(R.drawable.shape_alert_fail_background)
            .setTextColorRes(R.color.alert_fail_text)
        if (error.hasDetails) {
            builder.setActionResId(R.string.error_details) { showDetails(view, error) }
        }
        builder.show(view)
    }

    private fun showDetails(view: View, error: DetailedError) {
        // The text is the message, then a blank line and the cause if there is one, then one line
        // per stack frame; for example "Timeout", cause "IOException" and two frames give four
        // text lines with an empty line after "Timeout".
        val details = buildString {
            append(error.message)
            error.cause?.let { append("\n\n").append(it) }
            error.stackTrace?.forEach { append("\n").append(it.toString()) }
        }
        AlertDialog.Builder(view.context)
            .setTitle(error.title)
            .setMessage(details)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
