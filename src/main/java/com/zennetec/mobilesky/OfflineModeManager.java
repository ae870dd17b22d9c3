/*
 * Keeps the app's offline flag in one place and applies changes to it across the SDK, the stored
 * preferences, an observable LiveData and the analytics offline session. Changes go through a
 * Completable that runs applyOfflineMode on the Android main thread. setOfflineMode and goOnline
 * subscribe to it themselves, while goOnlineAsync hands it back unsubscribed so the caller decides
 * when it runs. The constructor seeds the LiveData from the stored preference, so observers see
 * the persisted state before any change is applied.
 */
package com.zennetec.mobilesky;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.zennetec.mobilesky.utils.AppPreferences;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;
import com.zennetec.sdk.analytics.AnalyticsTracker;

import livedata.BooleanLiveData;

import java.util.HashMap;
import io.reactivex.rxjava3.core.Completable;
import javax.inject.Provider;
import timber.log.Timber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Manages offline mode
 */
public class OfflineModeManager {
    private AppPreferences settings;
    private Provider<AnalyticsTrackingHelper> analyticsProvider;
    private ServiceNowSdk sdk;
    private Provider<AnalyticsTracker> eventTrackerProvider;
    private BooleanLiveData offlineState = new BooleanLiveData();

    public OfflineModeManager(AppPreferences settings,
                              Provider<AnalyticsTrackingHelper> analyticsProvider,
                              ServiceNowSdk sdk,
                              Provider<AnalyticsTracker> eventTrackerProvider) {
        this.settings = settings;
        this.analyticsProvider = analyticsProvider;
        this.sdk = sdk;
        this.eventTrackerProvider = eventTrackerProvider;

        offlineState.setValue(settings.isOfflineEnabled());
    }

    private static void logOfflineMode(boolean enabled) throws Throwable {
        Timber.i("Offline Mode: %s", enabled);
    }

    /**
     * Order matters: if the SDK call throws, the preference, LiveData and analytics session stay
     * unchanged and the error reaches the subscriber.
     */
    private void applyOfflineMode(boolean enabled) throws Throwable {
        sdk.setOfflineMode(enabled);
        settings.setOfflineEnabled(enabled);
        offlineState.setValue(enabled);
        updateSyncService(enabled);
    }

    @SuppressLint("CheckResult")
    private void setOfflineModeAsync(boolean enabled) {
        // The subscription is not kept; success logs the new mode and errors go to Timber.
        setOfflineModeCompletable(enabled)
                .subscribe(() -> logOfflineMode(enabled),
                        Timber::e);
    }

    @SuppressLint("CheckResult")
    private Completable setOfflineModeCompletable(boolean enabled) {
        // fromAction defers the work, so nothing changes until something subscribes.
        return Completable.fromAction(() -> applyOfflineMode(enabled))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    private void updateSyncService(boolean hasOfflineMode) {
        if (hasOfflineMode) {
            analyticsProvider.get().startOfflineSession();
        } else {
            analyticsProvider.get().endOfflineSession();
        }
    }

    /**
     * Returns the flag that setOfflineMode stored, not the current offline state.
     */
    public boolean canGoOffline() {
        return settings.isUserWentOfflineThroughSnackbar();
    }

    /**
     * Gets the offline state
     *
     * @return the offline state
     */
    public LiveData<Boolean> getOfflineState() {
        return offlineState;
    }

    /**
     * Reads the in-memory value, which changes only once the scheduled main-thread work has run,
     * so it may still report the previous mode right after a request.
     */
    public boolean isOfflineNow() {
        return offlineState.isTrue();
    }

    /**
     * Goes offline; the flag selects the analytics offline method (lost service or manual)
     * and is stored in the settings.
     */
    public void setOfflineMode(boolean enabled) {
        settings.setUserWentOfflineThroughSnackbar(enabled);

        final AnalyticsTracker analyticsTracker = this.eventTrackerProvider.get();
        if (analyticsTracker != null) {
            HashMap<String, Object> params = new HashMap<>();
            // True records the lost-service method and false the manual one; the event is skipped
            // when no tracker is provided.
            params.put(AnalyticsTracker.AnalyticsProperty.OFFLINE_METHOD.getValue(), enabled ?
                    AnalyticsTracker.AnalyticsValue.LOST_SERVICE.getValue() :
                    AnalyticsTracker.AnalyticsValue.MANUAL.getValue());
            analyticsTracker.track(AnalyticsTracker.AnalyticsEvent.GO_OFFLINE.getValue(), params);
        }
        setOfflineModeAsync(true);
    }

    public void goOnline() {
        setOfflineModeAsync(false);
    }

    public Completable goOnlineAsync() {
        return setOfflineModeCompletable(false);
    }

}
