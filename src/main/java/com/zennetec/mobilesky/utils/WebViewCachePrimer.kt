package com.zennetec.mobilesky.utils

import android.annotation.SuppressLint
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleOwner
import com.zennetec.mobilesky.ui.cabrillo.AuthenticatedWebView
import com.zennetec.sdk.EnvironmentSettings
import com.zennetec.sdk.rest.models.general.UrlModel
import app.chart.ui.LoadingStateHolder
import il.a_2
import webview.AuthenticatedWebViewProvider

class WebViewCachePrimer(private val authenticatedWebViewProvider: AuthenticatedWebViewProvider,
                         private val apiVersion: EnvironmentSettings,
                         private val homepageLoadingCompleteTracker: LoadingStateHolder
) {

    /**
     * Priming runs on every true value the tracker emits while lifecycleOwner is active.
     */
    fun observeLoadingComplete(lifecycleOwner: LifecycleOwner) {
        homepageLoadingCompleteTracker.getLoadingLiveData().observe(lifecycleOwner) { onLoadingComplete(it) }
    }

    private fun onLoadingComplete(loadingComplete: Boolean?) {
        a_2.a("Loading complete: $loadingComplete")
        // Null or false loading states are ignored, and each true emission primes again.
        if (loadingComplete == true) {
            primeCache()
        }
    }

    private fun loadWebView(webView: AuthenticatedWebView) {
        val webViewSettings = webView.settings
        // Settings are applied before loadSecureUrl so they take effect for the loaded page.
        webViewSettings.javaScriptEnabled = true
        webViewSettings.domStorageEnabled = true
        webViewSettings.databaseEnabled = true
        webViewSettings.setAppCacheEnabled(true)
        webView.webViewClient = WebViewClient()
        // The page loads through a plain WebViewClient, so navigation stays inside this WebView.
        webView.loadSecureUrl(UrlModel("mesp"))
    }

    private fun onPrimed() {
        a_2.a("Webview cache primed")
    }

    private fun onPrimeError(error: Throwable) {
        a_2.f(error, "Unable to prime webview cache!")
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun primeCache() {
        if (apiVersion.isMadridInstance) {
            a_2.a("Madrid instance - skipping priming webview cache")
            return
        }
        val webview = authenticatedWebViewProvider.get()
        pg.b_2.A { loadWebView(webview) }.T(og.b_2.c()).R({onPrimed()} , {onPrimeError(it)})
    }
}
