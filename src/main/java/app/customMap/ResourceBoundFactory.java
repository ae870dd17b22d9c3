package app.customMap;

import android.content.res.Resources;

import dg.e_2;

import common.Preferences;

import ph.a_2;

public final class ResourceBoundFactory implements e_2<ResourceBound> {
  private final a_2<Resources> resourcesProvider;

  private final a_2<CabrilloViewHelper> helperProvider;

  private final a_2<Preferences> preferencesProvider;

  public ResourceBoundFactory(a_2<Resources> resourcesProvider, a_2<CabrilloViewHelper> helperProvider,
      a_2<Preferences> preferencesProvider) {
    this.resourcesProvider = resourcesProvider;
    this.helperProvider = helperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ResourceBound get() {
    // All three providers are resolved on each call, so every ResourceBound gets the values
    // current at that moment rather than shared ones.
    return newInstance(resourcesProvider.get(), helperProvider.get(), preferencesProvider.get());
  }

  public static ResourceBoundFactory create(a_2<Resources> resourcesProvider,
      a_2<CabrilloViewHelper> helperProvider, a_2<Preferences> preferencesProvider) {
    return new ResourceBoundFactory(resourcesProvider, helperProvider, preferencesProvider);
  }

  /**
   * Argument order must follow the ResourceBound constructor; all three types differ, so a swap
   * fails to compile.
   */
  public static ResourceBound newInstance(Resources resources, CabrilloViewHelper helper,
      Preferences preferences) {
    return new ResourceBound(resources, helper, preferences);
  }
}
