/*
 * Derives a ConfigComponent from a RuntimeComponent: the runtime component comes from its provider
 * and is passed to the held AppModule's provideRuntimeDelegate. The result is null-checked, so a
 * missing ConfigComponent stops injection with NullPointerException. ResourceProviderFactory takes
 * the same kind of input.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.runtime.RuntimeComponent;
import app.runtime.ConfigComponent;

public final class ResourceFactory implements Factory<ConfigComponent> {

    private final AppModule component;
    private final Provider<RuntimeComponent> runtimeComponentProvider;

    public ResourceFactory(AppModule component, Provider<RuntimeComponent> runtimeComponentProvider) {
        this.component = component;
        this.runtimeComponentProvider = runtimeComponentProvider;
    }

    public static ResourceFactory create(AppModule component, Provider<RuntimeComponent> runtimeComponentProvider) {
        return new ResourceFactory(component, runtimeComponentProvider);
    }

    /**
     * This is the static form for callers that already hold a RuntimeComponent.
     */
    public static ConfigComponent provideResource(AppModule instance, RuntimeComponent runtimeComponent) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideRuntimeDelegate(runtimeComponent)
        );
    }

    @Override
    public ConfigComponent get() {
        // The RuntimeComponent is looked up on each call, and no ConfigComponent is kept.
        return provideResource(this.component, this.runtimeComponentProvider.get());
    }
}
