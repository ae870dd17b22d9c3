package deeplink

import android.net.Uri

/**
 * A parsed mobile deep link. A link into this app is taken as installed; a link for another SDK
 * app (isExternalApp) is left to MobileDeepLinkActivity to find.
 */
data class MobileDeepLink(
    val wasFirebaseUsed: Boolean,
    val uri: Uri,
    val isExternalApp: Boolean,
    val isUnsupported: Boolean = false
) {
    val isAppInstalled: Boolean get() = !isExternalApp

    /** The link in the app's own scheme. */
    val customSchemeLink: Uri get() = uri
}
