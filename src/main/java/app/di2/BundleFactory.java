/*
 * Supplies an EventLog obtained from AppModule.getEventLog, with a ServiceNowSdk drawn from the
 * provider on each request. The held AppModule does the work; this class only wires the SDK in and
 * forwards the result.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import dagger.internal.Factory;
import javax.inject.Provider;
import df.EventLog;

public final class BundleFactory implements Factory<EventLog> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public BundleFactory(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static BundleFactory create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new BundleFactory(component, sdkProvider);
    }

    /**
     * getEventLog is returned without a null check, so null passes through.
     */
    public static EventLog provideBundle(AppModule instance, ServiceNowSdk sdk) {
        return instance.getEventLog(sdk);
    }

    @Override
    public EventLog get() {
        // Both the SDK lookup and getEventLog run on every call, and no EventLog is stored.
        return provideBundle(this.component, this.sdkProvider.get());
    }
}
