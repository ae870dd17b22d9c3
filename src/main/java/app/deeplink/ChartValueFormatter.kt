package app.deeplink

import android.content.res.Resources
import com.zennetec.mobilesky.deeplink.DeepLinkResult
import com.zennetec.mobilesky.repository.DocumentRepository
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.RedirectionDestinationScreen
import com.zennetec.sdk.ServerPropertiesApi
import com.zennetec.sdk.analytics.AnalyticsTracker
import com.zennetec.sdk.rest.models.general.Redirection
import io.reactivex.rxjava3.core.Maybe

/** The universal-link repository: asks the instance which in-app screen a link leads to. */
class ChartValueFormatter(
    private val serverPropertiesApi: ServerPropertiesApi,
    private val documentRepository: DocumentRepository,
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
                else -> Maybe.just(getRedirectionDestinationScreen(redirection))
            }
        }

    /** The screen a redirection leads to: its document in the screen of its type, which the user client's documents carry. */
    fun getRedirectionDestinationScreen(redirection: Redirection): DestinationFactory =
        RedirectionDestinationScreen(redirection, null, null, documentRepository.getDocumentMetadata(redirection.getDestinationDocumentId()))
}
