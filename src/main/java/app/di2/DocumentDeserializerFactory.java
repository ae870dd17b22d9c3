/*
 * Supplies the FullDocumentNetworkModelJsonDeserializer by passing a ServiceNowSdk, drawn from its
 * provider, to the held AppModule's getDocumentDeserializer. The deserializer is null-checked on
 * the way out, so a module that cannot build one fails at injection time with
 * NullPointerException.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModelJsonDeserializer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DocumentDeserializerFactory implements Factory<FullDocumentNetworkModelJsonDeserializer> {

    private final AppModule component;
    private final Provider<ServiceNowSdk> sdkProvider;

    public DocumentDeserializerFactory(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        this.component = component;
        this.sdkProvider = sdkProvider;
    }

    public static DocumentDeserializerFactory create(AppModule component, Provider<ServiceNowSdk> sdkProvider) {
        return new DocumentDeserializerFactory(component, sdkProvider);
    }

    /**
     * Shared by get() and by any caller with its own SDK; both the module and the SDK are required
     * inputs.
     */
    public static FullDocumentNetworkModelJsonDeserializer provideDocumentDeserializer(AppModule instance, ServiceNowSdk sdk) {
        return Preconditions.checkNotNullFromProvides(
                instance.getDocumentDeserializer(sdk)
        );
    }

    @Override
    public FullDocumentNetworkModelJsonDeserializer get() {
        // The SDK lookup and the deserializer creation repeat on each call, and nothing is cached
        // in this class.
        return provideDocumentDeserializer(this.component, this.sdkProvider.get());
    }
}
