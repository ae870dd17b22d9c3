package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.properties.PropertiesProvider;

public final class PropertiesFactory implements dg.e_2<PropertiesProvider> {
    private final AppModule module;
    private final ph.a_2<ServiceNowSdk> sdkProvider;

    public PropertiesFactory(AppModule module, ph.a_2<ServiceNowSdk> sdkProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
    }

    public static PropertiesFactory create(AppModule module, ph.a_2<ServiceNowSdk> sdkProvider) {
        return new PropertiesFactory(module, sdkProvider);
    }

    /**
     * Yields sdk.getUserProperties(), which is not the ServerPropertiesStore that
     * resolveAnalyticsId reads.
     */
    public static PropertiesProvider provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        return module.getPropertiesStore(serviceNowSdk);
    }

    @Override
    public PropertiesProvider get() {
        return provide(module, sdkProvider.get());
    }
}
