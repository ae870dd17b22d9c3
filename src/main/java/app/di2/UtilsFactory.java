package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.utils.UtilsModule;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UtilsFactory implements Factory<UtilsModule> {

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
     * getUtilsModule's result is returned without a null check.
     */
    public static UtilsModule provideUtils(AppModule instance, ServiceNowSdk sdk) {
        return instance.getUtilsModule(sdk);
    }

    @Override
    public UtilsModule get() {
        return provideUtils(this.component, this.sdkProvider.get());
    }
}
