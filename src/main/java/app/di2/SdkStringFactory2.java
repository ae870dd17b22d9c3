/*
 * Supplies a Single<String> from the held AppModule's getTokenFlow, using a ServiceNowSdk taken
 * from the provider.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import dagger.internal.Factory;
import javax.inject.Provider;
import io.reactivex.rxjava3.core.Single;

public final class SdkStringFactory2 implements Factory<Single<String>> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public SdkStringFactory2(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static SdkStringFactory2 create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new SdkStringFactory2(component, sdkProvider);
    }

    /**
     * The Single is returned without a null check. Subscribing to it is left to the consumer; this
     * method only returns it.
     */
    public static Single<String> provideSdkString(AppModule instance, ServiceNowSdk sdk) {
        return instance.getTokenFlow(sdk);
    }

    @Override
    public Single<String> get() {
        // Each call fetches the SDK and calls getTokenFlow again; nothing is stored.
        return provideSdkString(this.component, this.sdkProvider.get());
    }
}
