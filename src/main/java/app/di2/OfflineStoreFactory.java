package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineManager;

/**
 * Nothing is cached here; the SDK is fetched from sdkProvider on each get().
 */
public final class OfflineStoreFactory implements dg.e_2<OfflineManager> {
    private final AppModule module;
    private final ph.a_2<ServiceNowSdk> sdkProvider;

    public OfflineStoreFactory(AppModule module, ph.a_2<ServiceNowSdk> sdkProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
    }

    public static OfflineStoreFactory create(AppModule module,
                                             ph.a_2<ServiceNowSdk> sdkProvider) {
        return new OfflineStoreFactory(module, sdkProvider);
    }

    /**
     * Yields the SDK's OfflineManager. OfflineQueue, OfflineSync and OfflineStatus come from other
     * AppModule methods backed by other SDK getters.
     */
    public static OfflineManager provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        return dg.j_2.f(module.getOfflineStore(serviceNowSdk));
    }

    @Override
    public OfflineManager get() {
        return provide(module, sdkProvider.get());
    }
}
