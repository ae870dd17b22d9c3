/*
 * Turns an internal link string, a URI or a stored push notification into a Maybe of a destination
 * screen, and runs the first such request on the IO scheduler. All three entry points feed
 * observeDestination. It shows loading around the stream and sends each outcome to one of four
 * observable outputs: a destination screen, a navigation event, a deep link result or an error
 * string. isDestinationScreenLoaded is the only state shared across calls, and it turns later
 * requests into no-ops.
 */
package app.deeplink

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.ObservableState
import com.zennetec.mobilesky.database.app.PushNotificationEntity
import com.zennetec.mobilesky.deeplink.DeepLinkResult
import com.zennetec.mobilesky.deeplink.DeepLinkHandler
import com.zennetec.mobilesky.repository.NotificationRepository
import com.zennetec.mobilesky.ui.cabrillo.CabrilloWebViewFragment
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.RedirectionDestinationScreen
import com.zennetec.mobilesky.utils.LinkHandler
import com.zennetec.mobilesky.utils.LinkHandler.LinkHandlingResult
import rx.extensions.addTo
import com.zennetec.sdk.EnvironmentSettings
import com.zennetec.sdk.rest.models.general.UrlModel
import com.zennetec.support.R
import rx.extensions.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class DeepLinkViewModel(
    private val mobileDeepLinkRouter: DeepLinkHandler,
    private val pushNotificationsRepository: NotificationRepository,
    private val universalLinkRepository: ChartValueFormatter,
    private val linkManager: LinkHandler,
    private val apiVersion: EnvironmentSettings,
    private val resources: Resources
) : ViewModel() {

    private val errorMessageLiveData = MutableLiveData<String>()
    private val isLoadingLiveData = MutableLiveData<Boolean>()
    private val destinationScreenSource: ObservableState<DestinationFactory> = ObservableState()
    private val destinationScreenLiveData: LiveData<DestinationFactory>
    private val navigationEventSource: ObservableState<Void> = ObservableState()
    private val navigationEventLiveData: LiveData<Void>
    private val deepLinkResultSource: ObservableState<DeepLinkResult> = ObservableState()
    private val deepLinkResultLiveData: LiveData<DeepLinkResult>
    /**
     * Set in hideLoading, so it becomes true only when a stream ends or is disposed, not when it
     * starts.
     */
    private var isDestinationScreenLoaded: Boolean = false
    private val disposables = CompositeDisposable()

    val destinationScreen: LiveData<DestinationFactory>
        get() = destinationScreenLiveData

    /**
     * Typed as MutableLiveData, unlike the other outputs, so observers can also write to it; this
     * class only posts to it.
     */
    val errorMessage: MutableLiveData<String>
        get() = errorMessageLiveData

    val loadingState: MutableLiveData<Boolean>
        get() = isLoadingLiveData

    val navigationEvent: LiveData<Void>
        get() = navigationEventLiveData

    val deepLinkResult: LiveData<DeepLinkResult>
        get() = deepLinkResultLiveData

    /**
     * Each ObservableState is assigned to a LiveData field, so observers get a read-only view
     * while the private source is what gets posted to.
     */
    init {
        destinationScreenLiveData = destinationScreenSource
        navigationEventLiveData = navigationEventSource
        deepLinkResultLiveData = deepLinkResultSource
    }

    fun loadInternalLink(internalLink: String) {
        observeDestination(createDeferredDestination(internalLink))
    }

    fun loadUri(uri: Uri?) {
        // Without a defer, the router's createDestinationScreen is called at once on the calling
        // thread, even when observeDestination then ignores the request.
        observeDestination(createMobileDeepLinkLoaderMaybe(uri))
    }

    fun loadPushNotification(pushNotificationEntity: PushNotificationEntity, context: Context) {
        observeDestination(createDestinationFromPush(pushNotificationEntity, context))
    }

    override fun onCleared() {
        // Disposes every pending load so nothing is posted after the view model is cleared.
        disposables.clear()
        super.onCleared()
    }

    private fun observeDestination(destinationScreenLoadingMaybe: Maybe<DestinationFactory>) {
        // only the first destination screen request is loaded
        if (isDestinationScreenLoaded) {
            return
        }
        // subscribeOn moves the deferred work onto the IO scheduler, which is why every output
        // below uses postValue.
        val stream = destinationScreenLoadingMaybe
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading(it) }
            .doFinally { hideLoading() }
        // A DeepLinkResultException posts its carried result. Any other error, such as the plain
        // Throwable for a push without a link, posts the generic routing error string. An empty
        // completion, such as a link the LinkHandler already handled, posts a null navigation
        // event. A value posts the destination.
        stream.subscribeBy(
            { error ->
                if (error is DeepLinkResultException) {
                    deepLinkResultSource.postValue(error.result())
                } else {
                    errorMessage.postValue(resources.getString(R.string.internal_link_routing_error_loading_url))
                }
            },
            { navigationEventSource.postValue(null) },
            { result -> destinationScreenSource.postValue(result) }
        ).addTo(disposables)
    }

    /**
     * The disposable is unused; only the loading flag is raised.
     */
    private fun showLoading(disposable: Disposable) {
        loadingState.postValue(true)
    }

    private fun hideLoading() {
        loadingState.postValue(false)
        isDestinationScreenLoaded = true
    }

    private fun createDeferredDestination(internalLink: String): Maybe<DestinationFactory> {
        // defer postpones resolveInternalLink until subscription, so the version check and
        // repository call run on IO, and not at all when observeDestination returns early.
        return Maybe.defer { resolveInternalLink(internalLink) }
    }

    private fun resolveInternalLink(internalLink: String): Maybe<DestinationFactory> {
        // When isQuebecOrEarlier is true, the link goes straight to a Cabrillo screen. Otherwise
        // the repository is asked, and an empty answer falls back to the same Cabrillo screen.
        // defaultIfEmpty yields a Single, hence toMaybe.
        return if (apiVersion.isQuebecOrEarlier) {
            Maybe.just(createCabrilloDestinationScreen(internalLink))
        } else {
            return universalLinkRepository.getUniversalLinkDestinationScreen(internalLink)
                .defaultIfEmpty(createCabrilloDestinationScreen(internalLink))
                .toMaybe()
        }
    }

    private fun createMobileDeepLinkLoaderMaybe(uri: Uri?): Maybe<DestinationFactory> {
        return mobileDeepLinkRouter.createDestinationScreen(uri)
    }

    private fun createDestinationFromPush(pushNotificationEntity: PushNotificationEntity, context: Context): Maybe<DestinationFactory> {
        // defer also delays markAsRead, so a push is marked read only when its load actually
        // subscribes.
        return Maybe.defer { resolvePushNotification(pushNotificationEntity, context) }
    }

    private fun resolvePushNotification(pushNotificationEntity: PushNotificationEntity, context: Context): Maybe<DestinationFactory> {
        // Marked read before any resolution, so it stays read even if the link lookup later fails.
        pushNotificationsRepository.markAsRead(pushNotificationEntity)
        val pushNotificationRedirection = pushNotificationEntity.redirection
        // A redirection wins; the link is consulted only when redirection is null.
        if (pushNotificationRedirection != null) {
            return Maybe.just(RedirectionDestinationScreen(pushNotificationRedirection))
        }
        val link = pushNotificationEntity.link
            ?: return Maybe.error(Throwable("Invalid link"))
        return linkManager.handleUrl(context, link)
            .flatMapMaybe { linkHandlingResult: LinkHandlingResult ->
                resolveLinkResult(link, linkHandlingResult)
            }
    }

    private fun resolveLinkResult(link: String, linkHandlingResult: LinkHandlingResult): Maybe<DestinationFactory> {
        // A handled link yields an empty Maybe, which reaches observers as a navigation event
        // rather than a screen.
        return if (linkHandlingResult.isHandled) {
            Maybe.empty()
        } else if (linkHandlingResult.isMobileDeepLink) {
            // If mobileDeepLink is null, the safe call yields null and that null Uri goes to the
            // router.
            createMobileDeepLinkLoaderMaybe(linkHandlingResult.mobileDeepLink?.customSchemeLink)
        } else {
            Maybe.just(createCabrilloDestinationScreen(link))
        }
    }

    /**
     * Wraps the raw link in a UrlModel with null as the second argument. Both the internal-link
     * path and the push path use it as their web view fallback.
     */
    fun createCabrilloDestinationScreen(internalLink: String): DestinationFactory {
        return CabrilloWebViewFragment.createStaticDestination(UrlModel(internalLink), null)
    }

}
