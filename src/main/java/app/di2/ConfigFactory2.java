package app.di2;

import app.runtime.RuntimeComponent;
import app.runtime.RuntimeFlags;

public final class ConfigFactory2 implements dg.e_2<RuntimeFlags> {
    private final AppModule module;
    private final ph.a_2<RuntimeComponent> runtimeComponentProvider;

    public ConfigFactory2(AppModule module, ph.a_2<RuntimeComponent> runtimeComponentProvider) {
        this.module = module;
        this.runtimeComponentProvider = runtimeComponentProvider;
    }

    public static ConfigFactory2 create(AppModule module,
                                        ph.a_2<RuntimeComponent> runtimeComponentProvider) {
        return new ConfigFactory2(module, runtimeComponentProvider);
    }

    /**
     * RuntimeFlags are read from the RuntimeComponent through AppModule.provideRuntimeFlags. The
     * component itself is fetched from runtimeComponentProvider on every get().
     */
    public static RuntimeFlags provide(AppModule module, RuntimeComponent runtimeComponent) {
        return dg.j_2.f(module.provideRuntimeFlags(runtimeComponent));
    }

    @Override
    public RuntimeFlags get() {
        return provide(module, runtimeComponentProvider.get());
    }
}
