/*
 * Dagger factory that turns ThemeColors into a NavigationConfig. Each get() resolves the colors
 * from the provider again, then calls the static provideCache with the stored AppModule.
 */
package app.di2;

import app.runtime.NavigationConfig;
import app.theme.ThemeColors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheFactory implements Factory<NavigationConfig> {
  private final AppModule component;

  private final Provider<ThemeColors> provider;

  public CacheFactory(AppModule component, Provider<ThemeColors> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public NavigationConfig get() {
    return provideCache(component, provider.get());
  }

  public static CacheFactory create(AppModule component,
      Provider<ThemeColors> provider) {
    return new CacheFactory(component, provider);
  }

  /**
   * A null NavigationConfig from createNavigationConfig throws NullPointerException here, so it
   * never reaches an injection site.
   */
  public static NavigationConfig provideCache(AppModule component, ThemeColors colors) {
    return Preconditions.checkNotNullFromProvides(component.createNavigationConfig(colors));
  }
}
