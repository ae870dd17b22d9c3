/*
 * Creates a new ResourceBound on every get() from three resolved values: Android Resources, a
 * CabrilloViewHelper and an EventLog. create() returns a new factory each time, and the
 * constructor stores the providers without calling them.
 */
package app.customMap;

import android.content.res.Resources;

import dagger.internal.Factory;

import df.EventLog;

import javax.inject.Provider;

public final class ResourceBoundFactory implements Factory<ResourceBound> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<CabrilloViewHelper> helperProvider;

  private final Provider<EventLog> preferencesProvider;

  public ResourceBoundFactory(Provider<Resources> resourcesProvider, Provider<CabrilloViewHelper> helperProvider,
      Provider<EventLog> preferencesProvider) {
    this.resourcesProvider = resourcesProvider;
    this.helperProvider = helperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ResourceBound get() {
    // The providers are called in order: resources, then helper, then preferences. If one throws,
    // the later ones are not called and no ResourceBound is created.
    return newInstance(resourcesProvider.get(), helperProvider.get(), preferencesProvider.get());
  }

  public static ResourceBoundFactory create(Provider<Resources> resourcesProvider,
      Provider<CabrilloViewHelper> helperProvider, Provider<EventLog> preferencesProvider) {
    return new ResourceBoundFactory(resourcesProvider, helperProvider, preferencesProvider);
  }

  /**
   * Builds the object from values that are already resolved, for callers that have them without
   * providers.
   */
  public static ResourceBound newInstance(Resources resources, CabrilloViewHelper helper,
      EventLog preferences) {
    return new ResourceBound(resources, helper, preferences);
  }
}
