package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.runtime.RuntimeComponent;
import app.runtime.UserComponent;

public final class ResourceProviderFactory implements Factory<UserComponent> {

    private final AppModule component;
    private final Provider<RuntimeComponent> resourceProvider;

    public ResourceProviderFactory(AppModule component, Provider<RuntimeComponent> resourceProvider) {
        this.component = component;
        this.resourceProvider = resourceProvider;
    }

    public static ResourceProviderFactory create(AppModule component, Provider<RuntimeComponent> resourceProvider) {
        return new ResourceProviderFactory(component, resourceProvider);
    }

    /**
     * The ResourceProvider comes from provideUserComponent. A null throws NullPointerException at
     * provision time, not at first use.
     */
    public static UserComponent provideResourceProvider(AppModule instance, RuntimeComponent resourceContext) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideUserComponent(resourceContext)
        );
    }

    @Override
    public UserComponent get() {
        return provideResourceProvider(this.component, this.resourceProvider.get());
    }
}
