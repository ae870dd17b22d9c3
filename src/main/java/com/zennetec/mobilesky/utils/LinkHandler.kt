/*
 * Routes a link to a target and reports through a Single whether it was handled. handleUri and
 * handleUrl both wrap their input in a UrlModel and pass it to handleUrlModel. That method gives
 * the deep link app handler the first chance, parses valid URLs as mobile deep links, and shows an
 * invalid-URL alert for the rest. A parsed link opens either in its installed app or in
 * MobileDeepLinkActivity. A link that does not parse is returned unhandled when its host matches
 * the environment, and otherwise opens in an external browser.
 */
package com.zennetec.mobilesky.utils

import android.content.Context
import android.net.Uri
import browser.CustomTabsOptions
import browser.ExternalBrowserManager
import com.zennetec.mobilesky.deeplink.MobileDeepLinkActivity
import com.zennetec.sdk.rest.models.general.UrlModel
import com.zennetec.support.R
import app.common.HostExtractor
import deeplink.MobileDeepLink
import app.deeplink.MobileDeepLinkParser
import io.reactivex.rxjava3.core.Single
import java.util.NoSuchElementException

class LinkHandler(
    private val externalBrowserManager: ExternalBrowserManager,
    private val deepLinkAppHandler: DeepLinkAppHandler,
    private val customTabsOptions: CustomTabsOptions,
    private val linkManagerAlertHandler: LinkAlertDialogs,
    private val mobileDeepLinkParser: MobileDeepLinkParser,
    private val urlUtils: HostExtractor,
    private val intentFactory: IntentFactory,
) {

    /**
     * Result of handling a link.
     */
    data class LinkHandlingResult(
        val isHandled: Boolean,
        val mobileDeepLink: MobileDeepLink? = null,
        val isMobileDeepLink: Boolean = mobileDeepLink != null,
    )

    fun handleUri(context: Context, uri: Uri): Single<LinkHandlingResult> {
        val urlModel = UrlModel(uri.toString())
        return handleUrlModel(context, urlModel)
    }

    fun handleUrl(context: Context, url: String): Single<LinkHandlingResult> {
        return handleUrlModel(context, UrlModel(url))

    }

    fun handleUrlModel(context: Context, urlModel: UrlModel): Single<LinkHandlingResult> {
        // Deferred so that the handler call, the parsing and any alert run at subscription time,
        // once for each subscriber, rather than when this method is called.
        return Single.defer {
            var parsedUrl = urlModel.fullUrl

            // Let the deep link app handler open the URL first
            if (deepLinkAppHandler.openUrl(context, parsedUrl)) {
                Single.just(
                    LinkHandlingResult(
                        isHandled = true
                    )
                )
            } else {

                // Try to parse the URI as a mobile deep link
                if (urlModel.isValidUrl) {
                    // If parsing completes empty, toSingle signals NoSuchElementException, which
                    // handleMobileDeepLinkError turns into a result; any other error is passed on
                    // to the subscriber.
                    mobileDeepLinkParser.parseMobileLink(urlModel.uri)
                        .map { mobileDeepLink ->
                            val result =
                                handleMobileDeepLinkSuccess(mobileDeepLink, context, parsedUrl)
                            result
                        }
                        .toSingle()
                        .onErrorResumeNext { throwable ->
                            val result =
                                handleMobileDeepLinkError(throwable, urlModel, context, parsedUrl)
                            result
                        }
                } else {
                    // The alert is the response here, so the result still marks the link as
                    // handled and the caller takes no further action.
                    linkManagerAlertHandler.showInvalidUrlAlert(context)
                    Single.just(
                        LinkHandlingResult(
                            isHandled = true
                        )
                    )
                }
            }
        }
    }


    private fun handleMobileDeepLinkError(
        throwable: Throwable,
        urlToOpen: UrlModel,
        context: Context,
        url: String,
    ): Single<LinkHandlingResult> {
        return when (throwable) {
            is NoSuchElementException -> {
                // A host that matches the environment gives isHandled false, leaving the caller to
                // load the URL itself. Any other host is opened in the external browser and counts
                // as handled.
                if (urlToOpen.isUrlHostSameAsEnvironment) {
                    Single.just(
                        LinkHandlingResult(
                            isHandled = false
                        )
                    )
                } else {
                    externalBrowserManager.openInExternalBrowser(
                        context,
                        customTabsOptions,
                        url,
                        R.string.err_open_url
                    )
                    Single.just(
                        LinkHandlingResult(
                            isHandled = true
                        )
                    )
                }
            }

            else -> Single.error(throwable)
        }
    }

    private fun handleMobileDeepLinkSuccess(
        mobileDeepLink: MobileDeepLink,
        context: Context,
        url: String,
    ): LinkHandlingResult {
        // An installed, supported app is opened with the IntentFactory intent. A supported app
        // that is not installed goes to MobileDeepLinkActivity. An unsupported link is returned
        // unhandled together with the parsed link, so the caller can decide what to do.
        return if (mobileDeepLink.isAppInstalled && !mobileDeepLink.isUnsupported) {
            context.startActivity(intentFactory.createIntent(url))
            LinkHandlingResult(
                isHandled = true
            )
        } else if (!mobileDeepLink.isAppInstalled && !mobileDeepLink.isUnsupported) {
            MobileDeepLinkActivity.start(context, Uri.parse(url))
            LinkHandlingResult(
                isHandled = true
            )
        } else {
            LinkHandlingResult(
                isHandled = false, mobileDeepLink = mobileDeepLink
            )
        }
    }

    /**
     * True only for URLs on the environment's host that the parser does not treat as deep link
     * URIs.
     */
    fun shouldHandleUrl(url: String): Boolean {
        return urlUtils.isSameHostAsEnvironment(url) &&
                !mobileDeepLinkParser.isDeepLinkUri(Uri.parse(url))
    }

    fun dialNumber(context: Context, numberWithTelScheme: String) {
        deepLinkAppHandler.dialNumber(context, numberWithTelScheme)
    }

}
