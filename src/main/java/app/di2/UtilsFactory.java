/*
 * Supplies a Utils from the held AppModule's getUtilsModule, given a ServiceNowSdk drawn from the
 * provider.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.utils.Utils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UtilsFactory implements Factory<Utils> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public UtilsFactory(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static UtilsFactory create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new UtilsFactory(component, sdkProvider);
    }

    /**
     * getUtilsModule's result is returned with no null check.
     */
    public static Utils provideUtils(AppModule instance, ServiceNowSdk sdk) {
        return instance.getUtilsModule(sdk);
    }

    @Override
    public Utils get() {
        // Each call fetches the SDK and asks getUtilsModule again; nothing is cached.
        return provideUtils(this.component, this.sdkProvider.get());
    }
}
