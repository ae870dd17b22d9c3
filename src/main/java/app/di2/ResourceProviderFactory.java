/*
 * Derives a UserComponent from a RuntimeComponent by passing the one from its provider to the held
 * AppModule's provideUserComponent and null-checking the result. ResourceFactory takes the same
 * input, so a change to how RuntimeComponent is supplied affects both.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.runtime.RuntimeComponent;
import app.runtime.UserComponent;

public final class ResourceProviderFactory implements Factory<UserComponent> {

    private final AppModule component;
    private final Provider<RuntimeComponent> runtimeComponentProvider;

    public ResourceProviderFactory(AppModule component, Provider<RuntimeComponent> runtimeComponentProvider) {
        this.component = component;
        this.runtimeComponentProvider = runtimeComponentProvider;
    }

    public static ResourceProviderFactory create(AppModule component, Provider<RuntimeComponent> runtimeComponentProvider) {
        return new ResourceProviderFactory(component, runtimeComponentProvider);
    }

    /**
     * A null UserComponent throws NullPointerException here instead of being injected.
     */
    public static UserComponent provideResourceProvider(AppModule instance, RuntimeComponent runtimeComponent) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideUserComponent(runtimeComponent)
        );
    }

    @Override
    public UserComponent get() {
        // Each call resolves the RuntimeComponent again and builds from it; nothing is cached.
        return provideResourceProvider(this.component, this.runtimeComponentProvider.get());
    }
}
