/*
 * Turns screen calls into a stream of UiState values. initialize and the switch handler first post
 * ShowProgressBar, then run a server call on the io scheduler. The call's result goes to
 * showPreferences and any failure goes to onError. showPreferences also caches the category list
 * that onCategoryClicked reads by index, so taps resolve only after a load has succeeded. Every
 * subscription is held in one CompositeDisposable that is cleared in onCleared.
 */
package settings

import androidx.lifecycle.ViewModel
import app.injection.sync.NotificationAnalytics
import com.zennetec.sdk.ServerPropertiesApi
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.bodies.NotificationSettingsUpdateIndividualRequest
import com.zennetec.sdk.rest.bodies.PreferenceRequest
import com.zennetec.sdk.rest.responces.Category
import com.zennetec.sdk.rest.responces.NotificationPreferencesResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import timber.log.Timber
import javax.inject.Inject

/**
 * Loads and changes the user's notification preferences for the app's push channel: whether it is
 * on (turning it off is tracked), and its categories. States are replayed, so a recreated screen
 * shows the same; navigation is sent once.
 */
class SettingsNotificationsFragmentViewModel @Inject constructor(
    private val serviceNow: ServiceNowSdk,
    private val notificationAnalytics: NotificationAnalytics
) : ViewModel() {

    /**
     * Serialized because states are emitted from io-scheduler threads as well as the caller's
     * thread. Subscribers receive them on the emitting thread unless they observe elsewhere. A
     * late subscriber gets every past state replayed in order, not just the latest.
     */
    private val uiState = ReplaySubject.create<UiState>().toSerialized()
    /**
     * A PublishSubject keeps nothing, so a Navigate sent while no one subscribes is lost rather
     * than replayed.
     */
    private val uiNavigation = PublishSubject.create<UiState>()
    private val disposables = CompositeDisposable()
    private var categories: List<Category> = emptyList()
    /**
     * Set by initialize before its load starts, so it stays true even if that load fails.
     */
    var initialized = false
        private set

    fun uiState(): Observable<UiState> = uiState

    fun uiNavigation(): Observable<UiState> = uiNavigation

    fun initialize(channelName: String) {
        initialized = true
        uiState.onNext(UiState.ShowProgressBar)
        load(channelName)
    }

    fun onNotificationsSwitchChanged(isChecked: Boolean, channelName: String) {
        uiState.onNext(UiState.ShowProgressBar)
        val request = NotificationSettingsUpdateIndividualRequest(PreferenceRequest(channelName, isChecked))
        // The update call completes without a value, so toSingleDefault carries isChecked to the
        // success branch. Turning on reloads the preferences to fetch the categories; turning off
        // builds the disabled state locally with no second request.
        disposables.add(
            Single.defer { api().updateNotificationPreference(request).toSingleDefault(isChecked) }
                .subscribeOn(Schedulers.io())
                .subscribe({ enabled ->
                    if (enabled) {
                        load(channelName)
                    } else {
                        // Tracked only after the server has accepted the change.
                        notificationAnalytics.trackAllNotificationsDisabled()
                        showPreferences(NotificationPreferencesResponse(false))
                    }
                }, ::onError)
        )
    }

    /**
     * The index is a position in the list last shown. An out-of-range index, or any tap while
     * disabled (the list is then empty), is ignored. A null id or name is sent as an empty string.
     */
    fun onCategoryClicked(index: Int) {
        categories.getOrNull(index)?.let {
            uiNavigation.onNext(UiState.Navigate(it.id.orEmpty(), it.name.orEmpty()))
        }
    }

    private fun load(channelName: String) {
        // Single.defer calls api() at subscription time on the io thread, so a missing environment
        // arrives at onError instead of throwing to the caller.
        disposables.add(
            Single.defer { api().getNotificationPreferences(channelName) }
                .subscribeOn(Schedulers.io())
                .subscribe(::showPreferences, ::onError)
        )
    }

    private fun showPreferences(preferences: NotificationPreferencesResponse) {
        // When disabled, SwitchNotChecked is emitted before HideCategories, and the cached
        // categories are dropped.
        if (preferences.enabled) {
            categories = preferences.categories.orEmpty()
            uiState.onNext(UiState.ShowCategories(categories))
        } else {
            categories = emptyList()
            uiState.onNext(UiState.SwitchNotChecked)
            uiState.onNext(UiState.HideCategories)
        }
    }

    /**
     * Every failure, whether loading or saving, maps to the same NoNetwork state.
     */
    private fun onError(error: Throwable) {
        Timber.e(error, "Notification preferences could not be loaded or changed")
        uiState.onNext(UiState.NoNetwork)
    }

    private fun api(): ServerPropertiesApi =
        serviceNow.dataManager ?: throw IllegalStateException("No environment is active")

    override fun onCleared() {
        // Disposes pending requests so their results no longer reach the subjects.
        disposables.clear()
    }
}
