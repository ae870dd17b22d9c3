/*
 * Dagger factory that supplies the SDK's OfflineSync. get() resolves the SDK from its provider and
 * passes it to the static provide, which calls AppModule.getOfflineSync.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineSync;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OfflineQueueFactory implements Factory<OfflineSync> {
    private final AppModule module;
    private final Provider<ServiceNowSdk> sdkProvider;

    public OfflineQueueFactory(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
    }

    public static OfflineQueueFactory create(AppModule module,
                                             Provider<ServiceNowSdk> sdkProvider) {
        return new OfflineQueueFactory(module, sdkProvider);
    }

    /**
     * Yields sdk.getOfflineSync() as OfflineSync, the same SDK getter that getOfflineStatus reads.
     */
    public static OfflineSync provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        // The value is not null-checked, so a null from the SDK reaches the injection site.
        return module.getOfflineSync(serviceNowSdk);
    }

    @Override
    public OfflineSync get() {
        return provide(module, sdkProvider.get());
    }
}
