/*
 * Produces a String through the held AppModule's resolveAnalyticsId, which receives the
 * AnalyticsConfig and ServerPropertiesStore providers themselves rather than their values. Whether
 * and when each provider is called is therefore left to resolveAnalyticsId.
 */
package app.di2;

import com.zennetec.sdk.analytics.AnalyticsConfig;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserAgentFactory implements Factory<String> {

    private final AppModule component;
    private final Provider<AnalyticsConfig> analyticsProvider;

    private final Provider<ServerPropertiesStore> propertiesProvider;


    public UserAgentFactory(AppModule component, Provider<AnalyticsConfig> analyticsProvider, Provider<ServerPropertiesStore> propertiesProvider) {
        this.component = component;
        this.analyticsProvider = analyticsProvider;
        this.propertiesProvider = propertiesProvider;
    }

    public static UserAgentFactory create(AppModule component, Provider<AnalyticsConfig> analyticsProvider, Provider<ServerPropertiesStore> propertiesProvider) {
        return new UserAgentFactory(component, analyticsProvider, propertiesProvider);
    }

    /**
     * The providers are forwarded untouched, and the result is not null-checked, so a null String
     * can be returned.
     */
    public static String provideUserAgent(AppModule instance, Provider<AnalyticsConfig> analyticsProvider, Provider<ServerPropertiesStore> propertiesProvider) {
        return instance.resolveAnalyticsId(analyticsProvider, propertiesProvider);
    }

    @Override
    public String get() {
        // Unlike the factories that call provider.get() first, this get() hands its stored
        // providers over directly.
        return provideUserAgent(
                this.component,
                this.analyticsProvider,
                this.propertiesProvider
        );
    }
}
