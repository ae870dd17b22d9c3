/*
 * Produces an AnalyticsTracker by pulling a ServiceNowSdk from its provider and passing it to the
 * held AppModule's getAnalyticsTracker.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public AnalyticsTrackerFactory(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static AnalyticsTrackerFactory create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new AnalyticsTrackerFactory(component, sdkProvider);
    }

    /**
     * Returns getAnalyticsTracker's value with no null check, so a null tracker reaches the
     * injection site, unlike the factories that wrap their call in checkNotNullFromProvides.
     */
    public static AnalyticsTracker provideAnalyticsTracker(AppModule instance, ServiceNowSdk sdk) {
        return instance.getAnalyticsTracker(sdk);
    }

    @Override
    public AnalyticsTracker get() {
        // Each call fetches the SDK anew from the provider, and no tracker is kept here.
        return provideAnalyticsTracker(this.component, this.sdkProvider.get());
    }
}
