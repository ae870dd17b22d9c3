package app.di2;

import app.profile.ProfileSource;
import app.profile.Profile;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheFactory2 implements Factory<Profile> {

    private final AppModule component;
    private final Provider<ProfileSource> cacheProvider;

    public CacheFactory2(AppModule component, Provider<ProfileSource> cacheProvider) {
        this.component = component;
        this.cacheProvider = cacheProvider;
    }

    public static CacheFactory2 create(AppModule component, Provider<ProfileSource> cacheProvider) {
        return new CacheFactory2(component, cacheProvider);
    }

    /**
     * A null policy from asPolicy throws NullPointerException here.
     */
    public static Profile provideCache(AppModule instance, ProfileSource cacheConfig) {
        return Preconditions.checkNotNullFromProvides(
                instance.asPolicy(cacheConfig)
        );
    }

    @Override
    public Profile get() {
        return provideCache(this.component, this.cacheProvider.get());
    }
}
