package app.di2;

import cache.CacheConfig;
import cache.CachePolicy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheFactory2 implements Factory<CachePolicy> {

    private final AppModule component;
    private final Provider<CacheConfig> cacheProvider;

    public CacheFactory2(AppModule component, Provider<CacheConfig> cacheProvider) {
        this.component = component;
        this.cacheProvider = cacheProvider;
    }

    public static CacheFactory2 create(AppModule component, Provider<CacheConfig> cacheProvider) {
        return new CacheFactory2(component, cacheProvider);
    }

    /**
     * A null policy from asPolicy throws NullPointerException here.
     */
    public static CachePolicy provideCache(AppModule instance, CacheConfig cacheConfig) {
        return Preconditions.checkNotNullFromProvides(
                instance.asPolicy(cacheConfig)
        );
    }

    @Override
    public CachePolicy get() {
        return provideCache(this.component, this.cacheProvider.get());
    }
}
