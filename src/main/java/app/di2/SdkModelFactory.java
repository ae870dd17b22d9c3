/*
 * Dagger factory for NowChatForegroundNotifier. get() resolves the SDK, and the static provide
 * returns AppModule.getChatForegroundNotifier for it.
 */
package app.di2;

import be.NowChatForegroundNotifier;
import com.zennetec.sdk.ServiceNowSdk;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class SdkModelFactory implements Factory<NowChatForegroundNotifier> {
    private final AppModule module;
    private final Provider<ServiceNowSdk> sdkProvider;

    public SdkModelFactory(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
    }

    public static SdkModelFactory create(AppModule module,
                                         Provider<ServiceNowSdk> sdkProvider) {
        return new SdkModelFactory(module, sdkProvider);
    }

    /**
     * The notifier is the result of the SDK's getLazyComponent(), passed through Preconditions.f before
     * it is returned.
     */
    public static NowChatForegroundNotifier provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        // A null from the SDK becomes a NullPointerException here, not a null injection.
        return Preconditions.checkNotNullFromProvides(module.getChatForegroundNotifier(serviceNowSdk));
    }

    @Override
    public NowChatForegroundNotifier get() {
        return provide(module, sdkProvider.get());
    }
}
