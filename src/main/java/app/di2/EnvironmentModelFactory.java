package app.di2;

import android.content.res.Resources;

import com.zennetec.sdk.auth.environments.EnvironmentModel;

public final class EnvironmentModelFactory implements dg.e_2<EnvironmentModel> {
    private final ph.a_2<Resources> resourcesProvider;

    public EnvironmentModelFactory(ph.a_2<Resources> resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }

    public static EnvironmentModelFactory create(ph.a_2<Resources> resourcesProvider) {
        return new EnvironmentModelFactory(resourcesProvider);
    }

    /**
     * May return null, because createDemoEnvironment yields a model only for the REQUESTOR,
     * FULFILLER and ONBOARDING variants.
     */
    public static EnvironmentModel provide(Resources resources) {
        return AppModule.createDemoEnvironment(resources);
    }

    @Override
    public EnvironmentModel get() {
        return provide(resourcesProvider.get());
    }
}
