/*
 * Provides an OfflineStore, obtained from the held AppModule's getOfflineCache using a
 * ServiceNowSdk fetched from the provider.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OfflineStoreFactory2 implements Factory<OfflineStore> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public OfflineStoreFactory2(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static OfflineStoreFactory2 create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new OfflineStoreFactory2(component, sdkProvider);
    }

    /**
     * The module method called is getOfflineCache. Its result is returned unchecked, so null
     * reaches the consumer.
     */
    public static OfflineStore provideOfflineStore(AppModule instance, ServiceNowSdk sdk) {
        return instance.getOfflineCache(sdk);
    }

    @Override
    public OfflineStore get() {
        // Each call asks the provider for the SDK and calls getOfflineCache anew.
        return provideOfflineStore(this.component, this.sdkProvider.get());
    }
}
