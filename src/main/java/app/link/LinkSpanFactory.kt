/*
 * Wraps URLSpans in clickable spans that handle taps inside the app instead of letting the
 * platform open the URL. Web URLs are resolved asynchronously by LinkHandler, and the result goes
 * to LinkRouter with the current host, which may be null. Mailto URIs are handed to MailLauncher.
 * A URL that is neither is ignored.
 */
package app.link

import android.annotation.SuppressLint
import android.net.MailTo
import android.net.Uri
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.util.PatternsCompat
import app.deeplink.LinkRouter
import app.email.MailLauncher
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator
import com.zennetec.mobilesky.utils.LinkHandler
import com.zennetec.mobilesky.utils.LinkHandler.LinkHandlingResult
import com.zennetec.sdk.rest.models.general.UrlModel
import com.zennetec.support.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class LinkSpanFactory(val linkManager: LinkHandler,
                      val externalEmailManager: MailLauncher,
                      private val linkHandlingResultRouter: LinkRouter) {
    /**
     * Read at click time, so a host set after the span was created is still used.
     */
    var host: DynamicMenuNavigator? = null
    fun createLinkSpan(span: URLSpan): ClickableSpan = LinkSpan(span)

    private inner class LinkSpan(private val span: URLSpan) : ClickableSpan() {

        // Web links are resolved by the link manager, mailto links open an e-mail app
        @SuppressLint("CheckResult")
        override fun onClick(view: View) {
            val uri = Uri.parse(span.url)
            // The whole URL string must match the web pattern; containing a URL is not enough.
            if (PatternsCompat.WEB_URL.matcher(uri.toString()).matches()) {
                val urlModel = UrlModel(uri.toString())
                // Resolution runs on the computation scheduler and routing on the main thread.
                // Failures are only logged, and the subscription is not kept.
                linkManager.handleUrlModel(view.context, urlModel).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { linkHandlingResult: LinkHandlingResult -> linkHandlingResultRouter.routeLinkResult(linkHandlingResult, host, urlModel.getFullUrl()) },
                        { exception: Throwable -> Timber.e(exception) }
                )
            } else if (MailTo.isMailTo(uri.toString())) {
                val mailTo = MailTo.parse(uri.toString())
                externalEmailManager.composeEmail(view.context,
                        mailTo.to,
                        mailTo.subject,
                        null,
                        mailTo.body,
                        R.string.err_no_app_for_action,
                        R.string.chooser_title_universal)
            }
        }
    }
}
