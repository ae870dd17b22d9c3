/*
 * Dagger factory for the user properties provider. get() resolves the SDK, and the static provide
 * reads the provider through AppModule.getPropertiesStore, returning null unchecked if the SDK has
 * none.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.properties.PropertiesProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PropertiesFactory implements Factory<PropertiesProvider> {
    private final AppModule module;
    private final Provider<ServiceNowSdk> sdkProvider;

    public PropertiesFactory(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
    }

    public static PropertiesFactory create(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
        return new PropertiesFactory(module, sdkProvider);
    }

    public static PropertiesProvider provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        return module.getPropertiesStore(serviceNowSdk);
    }

    @Override
    public PropertiesProvider get() {
        return provide(module, sdkProvider.get());
    }
}
