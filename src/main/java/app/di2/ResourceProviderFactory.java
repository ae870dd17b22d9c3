package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import resources.ResourceContext;
import resources.ResourceProvider;

public final class ResourceProviderFactory implements Factory<ResourceProvider> {

    private final AppModule component;
    private final Provider<ResourceContext> resourceProvider;

    public ResourceProviderFactory(AppModule component, Provider<ResourceContext> resourceProvider) {
        this.component = component;
        this.resourceProvider = resourceProvider;
    }

    public static ResourceProviderFactory create(AppModule component, Provider<ResourceContext> resourceProvider) {
        return new ResourceProviderFactory(component, resourceProvider);
    }

    /**
     * The ResourceProvider comes from provideUserComponent. A null throws NullPointerException at
     * provision time, not at first use.
     */
    public static ResourceProvider provideResourceProvider(AppModule instance, ResourceContext resourceContext) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideUserComponent(resourceContext)
        );
    }

    @Override
    public ResourceProvider get() {
        return provideResourceProvider(this.component, this.resourceProvider.get());
    }
}
