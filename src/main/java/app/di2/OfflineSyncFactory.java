/*
 * Supplies an OfflineSync from the held AppModule's getOfflineStatus, passing a ServiceNowSdk
 * drawn from the provider.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineSync;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OfflineSyncFactory implements Factory<OfflineSync> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public OfflineSyncFactory(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static OfflineSyncFactory create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new OfflineSyncFactory(component, sdkProvider);
    }

    /**
     * No null check is made on getOfflineStatus's result, so null is injected unchanged.
     */
    public static OfflineSync provideOfflineSync(AppModule instance, ServiceNowSdk sdk) {
        return instance.getOfflineStatus(sdk);
    }

    @Override
    public OfflineSync get() {
        // Nothing is cached: the SDK lookup and getOfflineStatus run on every call.
        return provideOfflineSync(this.component, this.sdkProvider.get());
    }
}
