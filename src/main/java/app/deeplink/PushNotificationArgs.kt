package app.deeplink

import android.net.Uri
import android.os.Bundle
import com.zennetec.mobilesky.database.app.PushNotificationEntity
import com.zennetec.mobilesky.ui.cabrillo.CabrilloWebViewFragment
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.RedirectionDestinationScreen
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen
import com.zennetec.sdk.rest.models.general.UrlModel

/** Makes the destination screen a tapped push notification or an opened link leads to. */
object PushNotificationArgs {
    const val ARG_DEEP_LINK_URI = "deep_link_uri"

    /** A notification's redirection wins over its link; a link opens in the web view. */
    @JvmStatic
    fun create(entity: PushNotificationEntity): DestinationFactory {
        val redirection = entity.redirection
        return if (redirection != null) RedirectionDestinationScreen(redirection) else fromUrl(entity.link.orEmpty())
    }

    /** Opens the link in the web view. */
    @JvmStatic
    fun toDestination(uri: Uri): DestinationFactory = fromUrl(uri.toString())

    /** The screen that resolves an in-app mobile deep link once it opens. */
    @JvmStatic
    fun fromMobileDeepLink(uri: Uri?): DestinationFactory {
        val args = Bundle()
        args.putParcelable(ARG_DEEP_LINK_URI, uri)
        return DestinationFactory.create(StaticDestinationScreen.Type.MOBILE_DEEP_LINK, args)
    }

    @JvmStatic
    fun fromUrl(url: String): DestinationFactory =
        CabrilloWebViewFragment.createStaticDestination(UrlModel(url), null)
}
