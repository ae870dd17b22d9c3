package app.deeplink

import android.net.Uri
import app.theme.ThemeColors
import com.google.gson.Gson
import com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel
import data.DataSource
import com.zennetec.mobilesky.database.app.PushNotificationEntity
import com.zennetec.mobilesky.ui.cabrillo.CabrilloWebViewFragment
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.RedirectionDestinationScreen
import com.zennetec.sdk.rest.models.general.UrlModel

/** Makes the destination screen a tapped push notification or an opened link leads to. */
object PushNotificationArgs {
    /** A notification's redirection wins over its link; a link opens in the web view. */
    @JvmStatic
    fun create(entity: PushNotificationEntity): DestinationFactory {
        val redirection = entity.redirection
        return if (redirection != null) RedirectionDestinationScreen(redirection) else fromUrl(entity.link.orEmpty())
    }

    /** Opens the link kept over a logout in the web view: the URL its "params" name, else the link itself. */
    @JvmStatic
    fun toDestination(uri: Uri): DestinationFactory = fromMobileDeepLink(uri)

    /** Opens the URL a mobile deep link carries in its "params", else the link itself, in the web view. */
    @JvmStatic
    fun fromMobileDeepLink(uri: Uri?): DestinationFactory {
        val params = runCatching { DeepLinkParamsParser(Gson()).parseParams(uri) }.getOrNull()
        return fromUrl(params?.url ?: uri.toString())
    }

    @JvmStatic
    fun fromUrl(url: String): DestinationFactory =
        CabrilloWebViewFragment.createStaticDestination(UrlModel(url), null)

    /** What the app graph hands the screens that open these destinations (BaseActivityMembersInjector). */
    @JvmField var globalSearchResultsViewModel: GlobalSearchResultsViewModel? = null
    @JvmField var searchViewModel: app.search.DynamicMenuNavigator? = null
    @JvmField var dataSource: DataSource? = null
    @JvmField var deepLinkRouter: LinkRouter? = null
    @JvmField var sdkConfig: com.zennetec.sdk.DynamicMenuNavigator? = null
    @JvmField var themeColors: ThemeColors? = null
    @JvmField var navigator: com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator? = null
}
