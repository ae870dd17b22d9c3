/*
 * Dagger factory that yields the analytics tracking helper. get() resolves the SDK from its
 * provider and passes it through the static provide to AppModule.getAnalyticsUser. There is no
 * null check, so a missing telemetry helper arrives as null.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<AnalyticsTrackingHelper> {
    private final AppModule module;
    private final Provider<ServiceNowSdk> sdkProvider;

    public AnalyticsFactory(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
    }

    public static AnalyticsFactory create(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
        return new AnalyticsFactory(module, sdkProvider);
    }

    public static AnalyticsTrackingHelper provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        return module.getAnalyticsUser(serviceNowSdk);
    }

    @Override
    public AnalyticsTrackingHelper get() {
        return provide(module, sdkProvider.get());
    }
}
