/*
 * Warms the WebView cache once homepage loading reports complete. An observer on the loading
 * LiveData calls primeCache, which skips instances flagged isMadridInstance. Otherwise it takes a
 * WebView from the provider, enables JavaScript and storage settings, and loads a secure URL. The
 * outcome is only logged.
 */
package com.zennetec.mobilesky.utils

import android.annotation.SuppressLint
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleOwner
import com.zennetec.mobilesky.ui.cabrillo.AuthenticatedWebView
import com.zennetec.sdk.EnvironmentSettings
import com.zennetec.sdk.rest.models.general.UrlModel
import app.chart.ui.LoadingStateHolder
import timber.log.Timber
import webview.AuthenticatedWebViewProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class WebViewCachePrimer(private val authenticatedWebViewProvider: AuthenticatedWebViewProvider,
                         private val apiVersion: EnvironmentSettings,
                         private val homepageLoadingCompleteTracker: LoadingStateHolder
) {

    fun observeLoadingComplete(lifecycleOwner: LifecycleOwner) {
        // LiveData also delivers its current value when the owner becomes active, so every true
        // value received, including a repeated one, primes the cache again.
        homepageLoadingCompleteTracker.getLoadingLiveData().observe(lifecycleOwner) { onLoadingComplete(it) }
    }

    private fun onLoadingComplete(loadingComplete: Boolean?) {
        Timber.d("Loading complete: $loadingComplete")
        if (loadingComplete == true) {
            primeCache()
        }
    }

    private fun loadWebView(webView: AuthenticatedWebView) {
        val webViewSettings = webView.settings
        webViewSettings.javaScriptEnabled = true
        webViewSettings.domStorageEnabled = true
        webViewSettings.databaseEnabled = true
        webViewSettings.setAppCacheEnabled(true)
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing URLs
        // to another app.
        webView.webViewClient = WebViewClient()
        webView.loadSecureUrl(UrlModel("mesp"))
    }

    private fun onPrimed() {
        Timber.d("Webview cache primed")
    }

    private fun onPrimeError(error: Throwable) {
        Timber.e(error, "Unable to prime webview cache!")
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun primeCache() {
        if (apiVersion.isMadridInstance) {
            Timber.d("Madrid instance - skipping priming webview cache")
            return
        }
        val webview = authenticatedWebViewProvider.get()
        // The load runs on the main thread, which Android requires for WebView calls; errors go to
        // onPrimeError instead of being thrown.
        Completable.fromAction { loadWebView(webview) }.subscribeOn(AndroidSchedulers.mainThread()).subscribe({onPrimed()} , {onPrimeError(it)})
    }
}
