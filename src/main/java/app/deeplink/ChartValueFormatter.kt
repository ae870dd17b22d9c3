package app.deeplink

import android.content.res.Resources
import com.zennetec.mobilesky.deeplink.DeepLinkResult
import com.zennetec.mobilesky.repository.DocumentRepository
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.RedirectionDestinationScreen
import com.zennetec.sdk.ServerPropertiesApi
import com.zennetec.sdk.analytics.AnalyticsTracker
import io.reactivex.rxjava3.core.Maybe

/** The universal-link repository: asks the instance which in-app screen a link leads to. */
class ChartValueFormatter(
    private val serverPropertiesApi: ServerPropertiesApi,
    documentRepository: DocumentRepository,
    resources: Resources,
    analyticsTracker: AnalyticsTracker
) {

    /**
     * The link's screen; empty when it has none in the app. Fails with a DeepLinkResultException
     * (UniversalLinksDisabled) when the instance has universal links turned off.
     */
    fun getUniversalLinkDestinationScreen(link: String): Maybe<DestinationFactory> =
        serverPropertiesApi.resolveUniversalLink(link).flatMapMaybe { universalLink ->
            val redirection = universalLink.redirection
            when {
                !universalLink.enabled -> Maybe.error(DeepLinkResultException(DeepLinkResult.UniversalLinksDisabled(link)))
                redirection == null -> Maybe.empty()
                else -> Maybe.just<DestinationFactory>(RedirectionDestinationScreen(redirection))
            }
        }
}
