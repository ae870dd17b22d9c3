package app.di2;

import app.features.FeatureFlags;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * get() boxes the primitive result of isEnabled, so it never returns null. FeatureFlags is
 * resolved on every call.
 */
public final class FeatureFlagFactory implements Factory<Boolean> {
  private final AppModule component;

  private final Provider<FeatureFlags> provider;

  public FeatureFlagFactory(AppModule component, Provider<FeatureFlags> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag(component, provider.get());
  }

  public static FeatureFlagFactory create(AppModule component,
      Provider<FeatureFlags> provider) {
    return new FeatureFlagFactory(component, provider);
  }

  public static boolean provideFeatureFlag(AppModule component, FeatureFlags featureFlags) {
    return component.isEnabled(featureFlags);
  }
}
