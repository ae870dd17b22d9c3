package com.zennetec.mobilesky.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.impersonation.ImpersonationState

/**
 * Hands links meant for other apps (tel:, mailto:, an app's own scheme) to those apps; web links
 * are left to the caller. While impersonating, no other app is opened.
 */
class DeepLinkAppHandler(
    private val impersonationState: ImpersonationState,
    private val linkAlertDialogs: LinkAlertDialogs,
    private val intentFactory: IntentFactory,
) {

    /** True when the link was taken care of here, with an app or an alert. */
    fun openUrl(context: Context, url: String?): Boolean {
        val uri = url?.let { Uri.parse(it) } ?: return false
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https") return false
        if (impersonationState.isImpersonating) {
            linkAlertDialogs.showBlacklistedAppAlert(context, null)
            return true
        }
        val intent = intentFactory.createIntent(uri)
        if (intent.resolveActivity(context.packageManager) == null) {
            linkAlertDialogs.showNotInstalledAlert(context)
        } else {
            context.startActivity(intent)
        }
        return true
    }

    fun dialNumber(context: Context, numberWithTelScheme: String) {
        intentFactory.startIntent(context, Intent(Intent.ACTION_DIAL, Uri.parse(numberWithTelScheme)))
    }
}
