/*
 * Maps a LinkHandler result to a destination and opens it through a menu navigator or a new
 * activity, sharing one resolution step. Both public methods silently do nothing when no
 * destination results.
 */
package app.deeplink

import android.content.Context
import com.zennetec.mobilesky.ui.SingleTabActivity
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.utils.LinkHandler.LinkHandlingResult

class LinkRouter {

    // resolves the destination screen for a link handling result and opens it,
    // either through a menu navigator or in a SingleTabActivity

    private fun resolveDestination(linkHandlingResult: LinkHandlingResult, originalUrl: String): DestinationFactory? {
        return when {
            // An already handled link needs no screen, so null stops both callers.
            linkHandlingResult.isHandled -> null
            linkHandlingResult.isMobileDeepLink -> {
                // Yields null, and so no navigation, when mobileDeepLink is absent.
                linkHandlingResult.mobileDeepLink?.let { PushNotificationArgs.fromMobileDeepLink(it.customSchemeLink) }
            }
            else -> {
                PushNotificationArgs.fromUrl(originalUrl)
            }
        }
    }

    fun routeLinkResult(linkHandlingResult: LinkHandlingResult, navigator: DynamicMenuNavigator?, originalUrl: String) {
        val destination = resolveDestination(linkHandlingResult, originalUrl)
        // A null navigator also makes this a no-op, with no fallback to launchDestination.
        if (destination != null && navigator != null) {
            navigator.navigate(destination)
        }
    }

    fun launchDestination(linkHandlingResult: LinkHandlingResult, context: Context, originalUrl: String) {
        val destination = resolveDestination(linkHandlingResult, originalUrl)
        if (destination != null) {
            SingleTabActivity.start(
                context,
                destination
            )
        }
    }

}
