package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineSync;

public final class OfflineQueueFactory implements dg.e_2<OfflineSync> {
    private final AppModule module;
    private final ph.a_2<ServiceNowSdk> sdkProvider;

    public OfflineQueueFactory(AppModule module, ph.a_2<ServiceNowSdk> sdkProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
    }

    public static OfflineQueueFactory create(AppModule module,
                                             ph.a_2<ServiceNowSdk> sdkProvider) {
        return new OfflineQueueFactory(module, sdkProvider);
    }

    /**
     * Yields sdk.getOfflineSyncer() as OfflineSync. getOfflineStatus uses a different SDK getter,
     * getOfflineSync().
     */
    public static OfflineSync provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        return module.getOfflineSync(serviceNowSdk);
    }

    @Override
    public OfflineSync get() {
        return provide(module, sdkProvider.get());
    }
}
