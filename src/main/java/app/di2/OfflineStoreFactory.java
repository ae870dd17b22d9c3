/*
 * Dagger factory for the SDK's OfflineManager. get() resolves the SDK, and the manager is reached
 * through AppModule.getOfflineManager.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class OfflineStoreFactory implements Factory<OfflineManager> {
    private final AppModule module;
    private final Provider<ServiceNowSdk> sdkProvider;

    public OfflineStoreFactory(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
    }

    public static OfflineStoreFactory create(AppModule module,
                                             Provider<ServiceNowSdk> sdkProvider) {
        return new OfflineStoreFactory(module, sdkProvider);
    }

    public static OfflineManager provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        // checkNotNullFromProvides turns a null manager into an immediate NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.getOfflineManager(serviceNowSdk));
    }

    @Override
    public OfflineManager get() {
        return provide(module, sdkProvider.get());
    }
}
