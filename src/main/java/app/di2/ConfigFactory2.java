/*
 * Dagger factory for RuntimeFlags. get() resolves a RuntimeComponent, and the static provide asks
 * AppModule.provideRuntimeFlags for that component's flags.
 */
package app.di2;

import app.runtime.RuntimeComponent;
import app.runtime.RuntimeFlags;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ConfigFactory2 implements Factory<RuntimeFlags> {
    private final AppModule module;
    private final Provider<RuntimeComponent> runtimeComponentProvider;

    public ConfigFactory2(AppModule module, Provider<RuntimeComponent> runtimeComponentProvider) {
        this.module = module;
        this.runtimeComponentProvider = runtimeComponentProvider;
    }

    public static ConfigFactory2 create(AppModule module,
                                        Provider<RuntimeComponent> runtimeComponentProvider) {
        return new ConfigFactory2(module, runtimeComponentProvider);
    }

    public static RuntimeFlags provide(AppModule module, RuntimeComponent runtimeComponent) {
        // checkNotNullFromProvides throws a NullPointerException if the component returns null
        // flags, so injection fails at once instead of handing out null.
        return Preconditions.checkNotNullFromProvides(module.provideRuntimeFlags(runtimeComponent));
    }

    @Override
    public RuntimeFlags get() {
        return provide(module, runtimeComponentProvider.get());
    }
}
