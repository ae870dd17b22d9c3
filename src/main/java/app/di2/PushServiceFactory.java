/*
 * Dagger factory for the SDK's push manager. get() resolves the SDK and passes it to provide,
 * which calls AppModule.getPushService without a null check. It yields the manager itself, not the
 * FavoritesPushSync wrapper.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.push.PushManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushServiceFactory implements Factory<PushManager> {
    private final AppModule module;
    private final Provider<ServiceNowSdk> sdkProvider;

    public PushServiceFactory(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
    }

    public static PushServiceFactory create(AppModule module,
                                            Provider<ServiceNowSdk> sdkProvider) {
        return new PushServiceFactory(module, sdkProvider);
    }

    public static PushManager provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        return module.getPushService(serviceNowSdk);
    }

    @Override
    public PushManager get() {
        return provide(module, sdkProvider.get());
    }
}
