package com.zennetec.mobilesky.utils

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.zennetec.support.R

/**
 * Keeps at most one alert on screen; showing a new alert dismisses the one already visible.
 */
class LinkAlertDialogs {

    private var dialog: AlertDialog? = null

    /**
     * Builds and shows the dialog on the main thread.
     *
     * @param builder The AlertDialog.Builder
     * @param centerMessage When false, the dialog is shown without a title.
     */
    private fun showDialog(builder: AlertDialog.Builder, centerMessage: Boolean) {
        // Posted to the main looper so alerts can be requested from any thread. Building and
        // showing both happen there.
        Handler(Looper.getMainLooper()).post {
            buildAndShowDialog(builder, this, centerMessage)
        }
    }

    /**
     * Builds an AlertDialog with a preset positive button and sets a reference for managing state.
     *
     * @param builder The AlertDialog.Builder
     * @param context The calling class instance.
     * @param centerMessage When false, the dialog is shown without a title.
     */
    private fun buildAndShowDialog(
        builder: AlertDialog.Builder,
        context: LinkAlertDialogs,
        centerMessage: Boolean
    ) {
        // The context parameter here is this LinkAlertDialogs instance, not an Android Context.
        // Every alert gets an OK button that only dismisses it.
        builder.setPositiveButton(
            com.zennetec.nowchat.R.string.ok
        ) { dialog: DialogInterface, id: Int ->
            dismissDialog(
                dialog,
                id
            )
        }

        // Keep a single dialog instance so we don't show multiple dialogs at one time.
        if (context.dialog != null && context.dialog!!.isShowing) {
            context.dialog!!.dismiss()
        }

        context.dialog = builder.create()

        // Make sure we don't leak the dialog to its corresponding instance.
        context.dialog?.setOnDismissListener { dialog: DialogInterface ->
            clearDialogReference(
                context,
                dialog
            )
        }

        if (!centerMessage) {
            // Must be requested before show(); it removes the title area.
            context.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        context.dialog?.show()
    }

    /**
     * Dismisses the dialog when the OK button is pressed.
     *
     * @param dialog The dialog to be dismissed.
     */
    private fun dismissDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    /**
     * Clears the dialog reference when the dialog is dismissed.
     *
     * @param dialog  The dialog being dismissed.
     */
    private fun clearDialogReference(context: LinkAlertDialogs, dialog: DialogInterface) {
        if (context.dialog === dialog) context.dialog = null
    }

    /**
     * Displays an alert for a deep link app that is on the block list. Falls back to a generic
     * app name when none is given.
     */
    fun showBlacklistedAppAlert(context: Context, app: String?) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.blacklisted_deeplink_app_alert_title)
        // A null or empty app name falls back to the generic this_app string.
        val appName =
            if (app.isNullOrEmpty()) context.getString(R.string.this_app)
            else app
        builder.setMessage(
            context.getString(R.string.blacklisted_deeplink_app_alert_body, appName)
        )
        showDialog(builder, true)
    }

    /**
     * Displays a dialog with a message of invalid url.
     */
    fun showInvalidUrlAlert(context: Context) {
        val builder = AlertDialog.Builder(context)
        // No title is set, and passing false also drops the title area.
        builder.setMessage(R.string.invalid_url)
        showDialog(builder, false)
    }

    /**
     * Displays an alert for a deep link whose app is not installed on the device.
     */
    fun showNotInstalledAlert(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.not_installed_deeplink_app_alert_title)
        builder.setMessage(R.string.not_installed_deeplink_app_alert_body)
        showDialog(builder, true)
    }
}
