/*
 * Dagger factory for the String that AppModule.getDeepLinkHost reads from Resources. The Resources
 * are resolved again on each get().
 */
package app.di2;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourceStringFactory implements Factory<String> {
  private final AppModule component;

  private final Provider<Resources> provider;

  public ResourceStringFactory(AppModule component, Provider<Resources> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public String get() {
    return provideResourceString(component, provider.get());
  }

  public static ResourceStringFactory create(AppModule component,
      Provider<Resources> provider) {
    return new ResourceStringFactory(component, provider);
  }

  /**
   * A null host throws NullPointerException through the provides check, so injection sites always
   * receive a non-null String.
   */
  public static String provideResourceString(AppModule component, Resources resources) {
    return Preconditions.checkNotNullFromProvides(component.getDeepLinkHost(resources));
  }
}
