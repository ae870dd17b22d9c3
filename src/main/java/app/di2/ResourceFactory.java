package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import resources.ResourceContext;
import resources.RuntimeDelegate;

public final class ResourceFactory implements Factory<RuntimeDelegate> {

    private final AppModule component;
    private final Provider<ResourceContext> resourceProvider;

    public ResourceFactory(AppModule component, Provider<ResourceContext> resourceProvider) {
        this.component = component;
        this.resourceProvider = resourceProvider;
    }

    public static ResourceFactory create(AppModule component, Provider<ResourceContext> resourceProvider) {
        return new ResourceFactory(component, resourceProvider);
    }

    /**
     * checkNotNullFromProvides makes a null delegate fail with NullPointerException at provision
     * time, not later where it is used.
     */
    public static RuntimeDelegate provideResource(AppModule instance, ResourceContext resourceContext) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideRuntimeDelegate(resourceContext)
        );
    }

    @Override
    public RuntimeDelegate get() {
        return provideResource(this.component, this.resourceProvider.get());
    }
}
