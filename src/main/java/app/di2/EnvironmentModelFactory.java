/*
 * Dagger factory for the demo EnvironmentModel; it needs only Resources because
 * AppModule.createDemoEnvironment is static.
 */
package app.di2;

import android.content.res.Resources;

import com.zennetec.sdk.auth.environments.EnvironmentModel;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EnvironmentModelFactory implements Factory<EnvironmentModel> {
    private final Provider<Resources> resourcesProvider;

    public EnvironmentModelFactory(Provider<Resources> resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }

    public static EnvironmentModelFactory create(Provider<Resources> resourcesProvider) {
        return new EnvironmentModelFactory(resourcesProvider);
    }

    /**
     * No null check here: for a variant without a demo host, get() returns null.
     */
    public static EnvironmentModel provide(Resources resources) {
        return AppModule.createDemoEnvironment(resources);
    }

    @Override
    public EnvironmentModel get() {
        return provide(resourcesProvider.get());
    }
}
