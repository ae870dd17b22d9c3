/*
 * Yields a Profile by resolving a ProfileSource from its provider and passing it to
 * AppModule.asPolicy on the held module. The result is null-checked, so an absent Profile fails at
 * injection with NullPointerException rather than reaching the consumer.
 */
package app.di2;

import app.profile.ProfileSource;
import app.profile.Profile;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheFactory2 implements Factory<Profile> {

    private final AppModule component;
    private final Provider<ProfileSource> profileSourceProvider;

    public CacheFactory2(AppModule component, Provider<ProfileSource> profileSourceProvider) {
        this.component = component;
        this.profileSourceProvider = profileSourceProvider;
    }

    public static CacheFactory2 create(AppModule component, Provider<ProfileSource> profileSourceProvider) {
        return new CacheFactory2(component, profileSourceProvider);
    }

    /**
     * This is the static form for callers that already have a ProfileSource. It makes the same
     * asPolicy call and check.
     */
    public static Profile provideCache(AppModule instance, ProfileSource profileSource) {
        return Preconditions.checkNotNullFromProvides(
                instance.asPolicy(profileSource)
        );
    }

    @Override
    public Profile get() {
        // No Profile is kept: each call fetches a ProfileSource and asks asPolicy again.
        return provideCache(this.component, this.profileSourceProvider.get());
    }
}
