/*
 * Supplies an OfflineQueue by giving a ServiceNowSdk, taken from the provider, to the held
 * AppModule's getOfflineQueue.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineQueue;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OfflineQueueFactory2 implements Factory<OfflineQueue> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public OfflineQueueFactory2(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static OfflineQueueFactory2 create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new OfflineQueueFactory2(component, sdkProvider);
    }

    /**
     * Returns getOfflineQueue's value without a null check, so a null queue is injected as it is.
     */
    public static OfflineQueue provideOfflineQueue(AppModule instance, ServiceNowSdk sdk) {
        return instance.getOfflineQueue(sdk);
    }

    @Override
    public OfflineQueue get() {
        // Both the SDK fetch and the queue lookup happen on each call, and nothing is stored.
        return provideOfflineQueue(this.component, this.sdkProvider.get());
    }
}
