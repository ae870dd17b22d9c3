package app.di2;

import app.core.NowChatForegroundNotifier;
import com.zennetec.sdk.ServiceNowSdk;

/**
 * Nothing is cached here; each get() reads sdkProvider again before asking the module.
 */
public final class SdkModelFactory implements dg.e_2<NowChatForegroundNotifier> {
    private final AppModule module;
    private final ph.a_2<ServiceNowSdk> sdkProvider;

    public SdkModelFactory(AppModule module, ph.a_2<ServiceNowSdk> sdkProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
    }

    public static SdkModelFactory create(AppModule module,
                                         ph.a_2<ServiceNowSdk> sdkProvider) {
        return new SdkModelFactory(module, sdkProvider);
    }

    /**
     * The notifier is the result of the SDK's getLazyComponent(), passed through dg.j_2.f before
     * it is returned.
     */
    public static NowChatForegroundNotifier provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        return dg.j_2.f(module.getMessagingService(serviceNowSdk));
    }

    @Override
    public NowChatForegroundNotifier get() {
        return provide(module, sdkProvider.get());
    }
}
