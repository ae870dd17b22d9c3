/*
 * Turns an incoming http link into a MobileDeepLink emitted through an Observable. parse rejects
 * null or invalid URIs up front. It then either parses the link directly, when the environment
 * settings enable direct deep links, or first asks the dynamic-link repository for an inner link
 * and parses what comes back. parseLink applies isDeepLinkUri, then isMobileDeepLink, then
 * rewriteUri in that order.
 */
package app.deeplink

import android.net.Uri
import app.chartreport.FirebaseDynamicLinkRepository
import app.common.HostExtractor
import com.zennetec.sdk.EnvironmentSettings
import deeplink.MobileDeepLink
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import timber.log.Timber
import java.util.regex.Pattern

class MobileDeepLinkParser(private val deepLinkScheme: String,
                           private val deepLinkHost: String,
                           val firebaseDynamicLinkRepository: FirebaseDynamicLinkRepository,
                           private val apiVersion: EnvironmentSettings,
                           val urlUtils: HostExtractor) {

    private fun rewriteUri(uri: Uri): Uri {
        val pathSegments = uri.pathSegments
        val params = uri.getQueryParameter("params")
        val scheme = pathSegments[1]
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme(scheme)
        val host = uri.host
        uriBuilder.appendPath(host)
        for (i in 2 until pathSegments.size) {
            uriBuilder.appendPath(pathSegments[i])
        }
        if (params != null) {
            uriBuilder.appendQueryParameter("params", params)
        }
        return uriBuilder.build()
    }

    fun isDeepLinkUri(uri: Uri?): Boolean {
        if (uri == null || !uri.isHierarchical || !urlUtils.isHttpUri(uri)) {
            return false
        }
        val pathSegments = uri.pathSegments
        return when {
            pathSegments == null || pathSegments.size < 1 -> false
            "deeplink" != pathSegments[0] -> false
            // Each * in deepLinkHost becomes .* and the rest is quoted literally, and the whole
            // host must match. For example, *.example.com accepts a.example.com but not
            // example.com.
            Pattern.matches(deepLinkHost.split("*").joinToString(".*") { Pattern.quote(it) }, uri.host.toString()) -> true
            else -> false
        }
    }

    private fun isMobileDeepLink(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        return when {
            pathSegments.size < 2 -> false
            pathSegments[0] != "deeplink" -> false
            // Accepted shapes are /deeplink/<scheme> with a non-empty params value, or
            // /deeplink/<scheme>/redirect/<x>. Three segments or more than four are rejected.
            pathSegments.size == 2 -> !uri.getQueryParameter("params").isNullOrEmpty()
            pathSegments.size != 4 -> false
            !redirectPaths.contains(pathSegments[2]) -> false
            else -> true
        }
    }

    private fun parseLink(uri: Uri, wasFirebaseUsed: Boolean): MobileDeepLink? {
        // A link that is not a deep link at all gives null, while a deep link of the wrong shape
        // throws.
        if (!isDeepLinkUri(uri)) {
            return null
        }
        if (!isMobileDeepLink(uri)) {
            throw Throwable("Invalid mobile deep link: $uri")
        }
        val isSnowSdkDeepLink = uri.pathSegments[1] == deepLinkScheme
        return MobileDeepLink(
            wasFirebaseUsed = wasFirebaseUsed,
            uri = rewriteUri(uri),
            isExternalApp = isSnowSdkDeepLink
        )
    }

    private fun emitParseResult(
        emitter: ObservableEmitter<MobileDeepLink>,
        uri: Uri,
        wasFirebaseUsed: Boolean
    ) {
        try {
            // A null result completes the stream without a value, and a thrown error goes to
            // onError instead of escaping the callback.
            parseLink(uri, wasFirebaseUsed)?.let(emitter::onNext) ?: emitter.onComplete()
        } catch (t: Throwable) {
            emitter.onError(t)
        }
    }

    fun parse(uri: Uri?): Observable<MobileDeepLink> {
        if (uri == null) {
            return Observable.error(Throwable("Unable to parse null deep link"))
        }

        if (!urlUtils.isValidUri(uri)) {
            return Observable.error(Throwable("Uri $uri is invalid"))
        }
        if (apiVersion.isDirectDeepLinkEnabled()) {
            return Observable.fromCallable {
                parseLink(uri, false)
            }
        }
        return Observable.create { emitter ->
            firebaseDynamicLinkRepository.getInnerLinkFromUri(uri, object :
                    FirebaseDynamicLinkRepository.FirebaseDynamicLinkListener {
                override fun onFirebaseDynamicLinkNotFound() {
                    emitParseResult(
                        emitter = emitter,
                        uri = uri,
                        wasFirebaseUsed = false
                    )
                }

                // This uri shadows the outer one, so the inner link returned by the repository is
                // parsed, with wasFirebaseUsed set to true.
                override fun onFirebaseDynamicLinkSuccess(uri: Uri) {
                    emitParseResult(
                        emitter = emitter,
                        uri = uri,
                        wasFirebaseUsed = true
                    )
                }

                override fun onFirebaseDynamicLinkFailure() {
                    Timber.w("Firebase failed to process $uri")
                    emitParseResult(
                        emitter = emitter,
                        uri = uri,
                        wasFirebaseUsed = false
                    )
                }
            })
        }
    }

    companion object {
        private val redirectPaths =
            setOf("redirect")
    }
}
