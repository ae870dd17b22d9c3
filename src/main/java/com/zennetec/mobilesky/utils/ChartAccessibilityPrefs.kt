/*
 * Keeps the chart accessibility setting as an optional stored user choice layered over server
 * support and default flags, and publishes the effective value through a LiveData. Construction
 * subscribes to the server properties stream and registers with the SDK as a sync listener. Logout
 * disposes the stream, and onStart subscribes again. Each properties update brings the stored
 * choice and the LiveData into line with isAccessibilityEnabled.
 */
package com.zennetec.mobilesky.utils

import androidx.lifecycle.MutableLiveData
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.properties.ServerPropertiesStore
import javax.inject.Provider
import ef.ChartAxisUtils
import io.reactivex.rxjava3.disposables.Disposable
import app.common.PreferencesStore
import be.SyncCallback

class ChartAccessibilityPrefs (
    preferenceProvider: ChartAxisUtils,
    private val serverPropertiesRepoProvider: Provider<ServerPropertiesStore>
) : PreferencesStore(preferenceProvider), SyncCallback {
    companion object {
        private const val PREFS_NAME = "ServiceNowChartAccessibilityPrefs"
        private const val ACCESSIBILITY_KEY = "chart_accessibility_enabled"
    }
    private val accessibilityState: MutableLiveData<Boolean> = MutableLiveData(false)
    private var subscription: Disposable? = null
    /**
     * Only an update listing the chart accessibility flag can clear the stored choice or post the
     * server default, and a null update counts as having no flags. After that, the LiveData is set
     * to isAccessibilityEnabled whenever the two differ.
     */
    private fun onPropertiesChanged(properties: ServerPropertiesStore.Properties?) {
        val flags = properties?.flags ?: emptyList()
        if (flags.contains(ServerPropertiesStore.Property.UI_IS_CHART_ACCESSIBILITY_REQUIRED)) {
            val isServerDefaultEnabled = isServerDefaultEnabled()
            if (!isServerFeatureSupported()) {
                clearUserPreference()
            } else if (!hasUserPreference()) {
                accessibilityState.postValue(isServerDefaultEnabled)
            }
        }
        if (accessibilityState.value != isAccessibilityEnabled()) {
            accessibilityState.postValue(isAccessibilityEnabled())
        }
    }

    private fun subscribe() {
        // Disposing first keeps at most one subscription alive; if the provider gives a null
        // store, subscription stays null and no updates arrive.
        subscription?.dispose()
        subscription = serverPropertiesRepoProvider.get()?.observeProperties()?.subscribe {
            onPropertiesChanged(it)
        }
    }

    init {
        subscribe()
        ServiceNowSdk.getInstance()
            .addListener(this)
    }

    // Re-subscribes to server property changes
    override fun onStart() {
        subscribe()
    }

    override fun onLogout(message: String?, wasLoggedOut: Boolean, postMessageJs: String?, notificationId: String?, value: String?) {
        // The current subscription is disposed; onSyncComplete creates a new one after the
        // next sync.
        subscription?.dispose()
    }

    override fun onStateChanged(syncing: Boolean) {
    }

    override fun onSessionEnd() {
    }

    override fun getPreferencesName(): String {
        return PREFS_NAME
    }

    // Returns the user's preference if set, otherwise falls back to server default
    fun isAccessibilityEnabled(): Boolean {
        // Server support wins: with support off the result is false even when true was stored. For
        // example, with support on, no stored key and a server default of true, the result is
        // true.
        return if (!isServerFeatureSupported())
            return false
        else if (hasUserPreference())
            preferences.getBoolean(ACCESSIBILITY_KEY, isServerDefaultEnabled())
        else
            isServerDefaultEnabled()
    }
    fun isServerDefaultEnabled(): Boolean {
        return serverPropertiesRepoProvider.get()?.isServerAccessibilityDefault() ?: false
    }

    fun getAccessibilityState(): MutableLiveData<Boolean> {
        return accessibilityState
    }

    // Checks if the server supports accessibility; false when no server properties are available
    fun isServerFeatureSupported(): Boolean {
        return serverPropertiesRepoProvider.get()?.isServerAccessibilitySupported() ?: false
    }

    // Check if user has set a preference explicitly
    fun hasUserPreference(): Boolean {
        return preferences.contains(ACCESSIBILITY_KEY)
    }

    // Clear user preference, falling back to server default
    fun clearUserPreference() {
        remove2(ACCESSIBILITY_KEY)
        // isAccessibilityEnabled now reads the server default, but the LiveData shows false until
        // the next properties update sets it again.
        accessibilityState.postValue(false)
    }


    fun setAccessibilityEnabled(enabled: Boolean?) {
        // A null argument is stored as false, while the LiveData receives the null as given.
        putBoolean(ACCESSIBILITY_KEY, enabled ?: false)
        accessibilityState.postValue(enabled)
    }

}
