/*
 * Provides EnvironmentSettings by passing a ServiceNowSdk from its provider to the held AppModule.
 * get() routes through the static provideService, so injection and direct calls share one path and
 * one null check.
 */
package app.di2;

import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.ServiceNowSdk;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<EnvironmentSettings> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public ServiceFactory(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static ServiceFactory create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new ServiceFactory(component, sdkProvider);
    }

    /**
     * The EnvironmentSettings comes from getEnvironmentSettings. A null throws NullPointerException
     * here instead of being injected.
     */
    public static EnvironmentSettings provideService(AppModule instance, ServiceNowSdk sdk) {
        return Preconditions.checkNotNullFromProvides(
                instance.getEnvironmentSettings(sdk)
        );
    }

    @Override
    public EnvironmentSettings get() {
        // The SDK is resolved on every request, so each call uses whatever the provider returns at
        // that moment. No settings are cached.
        return provideService(this.component, this.sdkProvider.get());
    }
}
