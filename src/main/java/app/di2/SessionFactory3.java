/*
 * Supplies a DynamicMenuNavigator from the held AppModule's getChatSettings, given a ServiceNowSdk
 * taken from the provider. The class holds only the module and the SDK provider and keeps no
 * result, so every injection triggers a fresh getChatSettings call.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.DynamicMenuNavigator;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionFactory3 implements Factory<DynamicMenuNavigator> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public SessionFactory3(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static SessionFactory3 create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new SessionFactory3(component, sdkProvider);
    }

    /**
     * getChatSettings's result is returned unchecked, so null chat settings reach the caller.
     */
    public static DynamicMenuNavigator provideSession(AppModule instance, ServiceNowSdk sdk) {
        return instance.getChatSettings(sdk);
    }

    @Override
    public DynamicMenuNavigator get() {
        // The SDK is fetched first, then passed together with the module to provideSession.
        return provideSession(this.component, this.sdkProvider.get());
    }
}
