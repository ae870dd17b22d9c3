package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.runtime.RuntimeComponent;
import app.runtime.ConfigComponent;

public final class ResourceFactory implements Factory<ConfigComponent> {

    private final AppModule component;
    private final Provider<RuntimeComponent> resourceProvider;

    public ResourceFactory(AppModule component, Provider<RuntimeComponent> resourceProvider) {
        this.component = component;
        this.resourceProvider = resourceProvider;
    }

    public static ResourceFactory create(AppModule component, Provider<RuntimeComponent> resourceProvider) {
        return new ResourceFactory(component, resourceProvider);
    }

    /**
     * checkNotNullFromProvides makes a null delegate fail with NullPointerException at provision
     * time, not later where it is used.
     */
    public static ConfigComponent provideResource(AppModule instance, RuntimeComponent resourceContext) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideRuntimeDelegate(resourceContext)
        );
    }

    @Override
    public ConfigComponent get() {
        return provideResource(this.component, this.resourceProvider.get());
    }
}
