/*
 * Supplies SessionData by taking a ServiceNowSdk from the provider and calling the held
 * AppModule's getAuthModel with it.
 */
package app.di2;

import ke.SessionData;
import com.zennetec.sdk.ServiceNowSdk;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigFactory3 implements Factory<SessionData> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public ConfigFactory3(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static ConfigFactory3 create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new ConfigFactory3(component, sdkProvider);
    }

    /**
     * getAuthModel's result goes back unchecked, so null SessionData passes through to the
     * consumer.
     */
    public static SessionData provideConfig(AppModule instance, ServiceNowSdk sdk) {
        return instance.getAuthModel(sdk);
    }

    @Override
    public SessionData get() {
        // Each request repeats both the SDK lookup and the getAuthModel call.
        return provideConfig(this.component, this.sdkProvider.get());
    }
}
