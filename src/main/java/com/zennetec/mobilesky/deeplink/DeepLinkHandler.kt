/*
 * Resolves a deep link URI into a destination lazily, through an RxJava Maybe. A link without a
 * URL fails with a plain Throwable. A link of the current instance succeeds with a static web-view
 * destination for its URL.
 */
package com.zennetec.mobilesky.deeplink

import android.content.Context
import android.net.Uri
import app.deeplink.ChartValueFormatter
import app.deeplink.DeepLinkParamsParser
import app.deeplink.DeepLinkResultException
import com.zennetec.mobilesky.ui.cabrillo.CabrilloWebViewFragment
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.utils.LinkHandler
import com.zennetec.mobilesky.utils.MobileUtils
import com.zennetec.sdk.ServerPropertiesApi
import com.zennetec.sdk.properties.ServerPropertiesStore
import com.zennetec.sdk.rest.models.general.UrlModel
import io.reactivex.rxjava3.core.Maybe
import javax.inject.Provider

/**
 * Turns a mobile deep link into the screen it opens. A link of another instance fails with a
 * [DeepLinkResultException] carrying [DeepLinkResult.InstanceMismatch].
 */
class DeepLinkHandler(
    private val context: Context,
    private val serverPropertiesApi: ServerPropertiesApi,
    private val deepLinkParamsParser: DeepLinkParamsParser,
    private val universalLinkRepository: ChartValueFormatter,
    private val serverPropertiesStoreProvider: Provider<ServerPropertiesStore>,
    private val mobileUtils: MobileUtils,
    private val linkHandler: LinkHandler,
) {

    /**
     * Maybe.defer runs the parser only on subscription, so an exception it throws reaches the
     * subscriber as an error. Every branch ends in just or error, so the Maybe never completes
     * empty.
     */
    fun createDestinationScreen(uri: Uri?): Maybe<DestinationFactory> = Maybe.defer {
        val link = deepLinkParamsParser.parseParams(uri)
        val url = link?.url
        when {
            // A null parse result and a parsed link without a url both land here, since link?.url
            // is then null.
            url == null -> Maybe.error(Throwable("Invalid deep link: $uri"))
            !mobileUtils.isCurrentInstance(link.instanceUrl) -> Maybe.error(
                DeepLinkResultException(
                    DeepLinkResult.InstanceMismatch(url, uri.toString(), link.instanceUrl, link.instanceName)
                )
            )
            else -> Maybe.just<DestinationFactory>(CabrilloWebViewFragment.createStaticDestination(UrlModel(url), null))
        }
    }
}
