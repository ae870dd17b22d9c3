package app.di2;

import com.zennetec.sdk.ServiceNowSdk;

/**
 * The String supplied is the SDK's environment host, obtained through AppModule.getInstanceId, not
 * a generated id.
 */
public final class SdkStringFactory implements dg.e_2<String> {
    private final AppModule module;
    private final ph.a_2<ServiceNowSdk> sdkProvider;

    public SdkStringFactory(AppModule module, ph.a_2<ServiceNowSdk> sdkProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
    }

    public static SdkStringFactory create(AppModule module, ph.a_2<ServiceNowSdk> sdkProvider) {
        return new SdkStringFactory(module, sdkProvider);
    }

    public static String provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        return module.getInstanceId(serviceNowSdk);
    }

    @Override
    public String get() {
        return provide(module, sdkProvider.get());
    }
}
