/*
 * Dagger factory for a String. get() resolves the SDK, and the static provide calls
 * AppModule.getEnvironmentHost on it.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The String supplied is the SDK's environment host, obtained through AppModule.getEnvironmentHost, not
 * a generated id.
 */
public final class SdkStringFactory implements Factory<String> {
    private final AppModule module;
    private final Provider<ServiceNowSdk> sdkProvider;

    public SdkStringFactory(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
    }

    public static SdkStringFactory create(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
        return new SdkStringFactory(module, sdkProvider);
    }

    /**
     * Unlike SdkTokenFactory, this value is not null-checked, so a missing host is injected as
     * null.
     */
    public static String provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        return module.getEnvironmentHost(serviceNowSdk);
    }

    @Override
    public String get() {
        return provide(module, sdkProvider.get());
    }
}
