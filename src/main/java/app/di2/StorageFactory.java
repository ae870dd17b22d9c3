/*
 * Provides Storage from the held AppModule's getStorage, passing a ServiceNowSdk taken from the
 * provider and null-checking the result.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.storage.Storage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StorageFactory implements Factory<Storage> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public StorageFactory(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static StorageFactory create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new StorageFactory(component, sdkProvider);
    }

    /**
     * A null Storage throws NullPointerException here, so consumers receive a non-null instance.
     */
    public static Storage provideStorage(AppModule instance, ServiceNowSdk sdk) {
        return Preconditions.checkNotNullFromProvides(instance.getStorage(sdk));
    }

    @Override
    public Storage get() {
        // Each call fetches the SDK and calls getStorage again; nothing is kept.
        return provideStorage(this.component, this.sdkProvider.get());
    }
}
