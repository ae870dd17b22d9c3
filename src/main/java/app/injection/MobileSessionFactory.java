/*
 * Dagger factory for OfflineModeManager. get resolves the preferences and SDK providers to
 * instances but forwards the analytics-helper and tracker providers unresolved, so newInstance and
 * the OfflineModeManager constructor receive two values and two providers. create only wraps the
 * constructor, and each get builds a new manager.
 */
package app.injection;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.utils.AppPreferences;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;
import com.zennetec.sdk.analytics.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileSessionFactory implements Factory<OfflineModeManager> {
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<AnalyticsTrackingHelper> analyticsProvider;
    private final Provider<ServiceNowSdk> sdkProvider;
    private final Provider<AnalyticsTracker> trackerProvider;

    public MobileSessionFactory(Provider<AppPreferences> preferencesProvider, Provider<AnalyticsTrackingHelper> analyticsProvider, Provider<ServiceNowSdk> sdkProvider, Provider<AnalyticsTracker> trackerProvider) {
        this.preferencesProvider = preferencesProvider;
        this.analyticsProvider = analyticsProvider;
        this.sdkProvider = sdkProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public OfflineModeManager get() {
        // Only preferencesProvider and sdkProvider are resolved here, preferences first. The other
        // two reach OfflineModeManager as the same Provider objects this factory was given.
        return newInstance(this.preferencesProvider.get(), this.analyticsProvider, this.sdkProvider.get(), this.trackerProvider);
    }

    public static MobileSessionFactory create(Provider<AppPreferences> preferencesProvider, Provider<AnalyticsTrackingHelper> analyticsProvider, Provider<ServiceNowSdk> sdkProvider, Provider<AnalyticsTracker> trackerProvider) {
        return new MobileSessionFactory(preferencesProvider, analyticsProvider, sdkProvider, trackerProvider);
    }

    /**
     * Direct callers must supply Provider objects in the second and fourth positions.
     */
    public static OfflineModeManager newInstance(AppPreferences appPreferences, Provider<AnalyticsTrackingHelper> analyticsProvider, ServiceNowSdk sdk, Provider<AnalyticsTracker> trackerProvider) {
        return new OfflineModeManager(appPreferences, analyticsProvider, sdk, trackerProvider);
    }
}
