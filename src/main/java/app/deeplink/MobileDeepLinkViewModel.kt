/*
 * Resolves a deep link for the view. openDeepLink runs the parser, passes each parsed link to the
 * intent generator, and publishes either the resulting Intent or a localized error string through
 * LiveData. Values are set with postValue, so they may arrive from whatever thread the parser's
 * stream runs on. Subscriptions are collected in disposables and cleared in onCleared.
 */
package app.deeplink

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.ObservableState
import deeplink.MobileDeepLink
import com.zennetec.support.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * View model handling deep link resolving and propagating results to a view.
 */
class MobileDeepLinkViewModel(
    private val mobileDeepLinkParser: MobileDeepLinkParser,
    private val mobileDeepLinkIntentGenerator: MobileDeepLinkIntentGenerator,
    private val resources: Resources
) : ViewModel() {

    private val errorMessage = ObservableState<String>()
    private val deepLinkIntent = MutableLiveData<Intent>()

    val errorMessageLiveData: LiveData<String> = errorMessage
    val deepLinkIntentLiveData: LiveData<Intent> = deepLinkIntent

    private val disposables = CompositeDisposable()

    fun openDeepLink(url: Uri?) {
        // Tracks whether any link arrived, so a stream that completes empty, as when the URI is
        // not a deep link, still reports the invalid-link error.
        var emitted = false
        mobileDeepLinkParser.parse(uri = url)
            .subscribeBy(
                onNext = {
                    emitted = true
                    handleMobileDeepLink(it)
                },
                onError = { postErrorMessage(R.string.err_invalid_deep_link_message) },
                onComplete = { if (!emitted) postErrorMessage(R.string.err_invalid_deep_link_message) }
            ).addTo(disposables)
    }

    private fun handleMobileDeepLink(mobileDeepLink: MobileDeepLink) =
        mobileDeepLinkIntentGenerator[mobileDeepLink.uri].let {
            // InvalidLink and a parse error share one message, while NoApplication gets its own.
            when (it) {
                is MobileDeepLinkIntentGenerator.Result.Success -> {
                    deepLinkIntent.postValue(it.intent)
                }
                MobileDeepLinkIntentGenerator.Result.InvalidLink -> {
                    postErrorMessage(R.string.err_invalid_deep_link_message)
                }
                MobileDeepLinkIntentGenerator.Result.NoApplication -> {
                    postErrorMessage(R.string.err_no_application_available)
                }
            }
        }

    private fun postErrorMessage(@StringRes resId: Int) {
        errorMessage.postValue(resources.getString(resId))
    }

    override fun onCleared() {
        // Disposing the pending subscription stops a late parser or repository callback from
        // reaching this view model.
        disposables.clear()
        super.onCleared()
    }
}
