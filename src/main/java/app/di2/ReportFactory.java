/*
 * Supplies a NetworkLayer from the held AppModule's getNetworkLayer, with a ServiceNowSdk fetched
 * from the provider as its only input. Any rules on building the NetworkLayer belong to that
 * module method, since this class only forwards the call.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import dagger.internal.Factory;
import javax.inject.Provider;
import re.NetworkLayer;

public final class ReportFactory implements Factory<NetworkLayer> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public ReportFactory(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static ReportFactory create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new ReportFactory(component, sdkProvider);
    }

    /**
     * getNetworkLayer is returned without a null check.
     */
    public static NetworkLayer provideReport(AppModule instance, ServiceNowSdk sdk) {
        return instance.getNetworkLayer(sdk);
    }

    @Override
    public NetworkLayer get() {
        // Each request fetches the SDK again and repeats the module call.
        return provideReport(this.component, this.sdkProvider.get());
    }
}
