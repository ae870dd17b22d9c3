/*
 * Dagger factory for the String that AppModule.getDeepLinkScheme reads from Resources. The
 * Resources are resolved again on each get().
 */
package app.di2;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourceNameFactory implements Factory<String> {
  private final AppModule component;

  private final Provider<Resources> provider;

  public ResourceNameFactory(AppModule component, Provider<Resources> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public String get() {
    return provideResourceName(component, provider.get());
  }

  public static ResourceNameFactory create(AppModule component,
      Provider<Resources> provider) {
    return new ResourceNameFactory(component, provider);
  }

  /**
   * Unlike the unchecked String factory for the session token, this one rejects a null scheme with
   * NullPointerException.
   */
  public static String provideResourceName(AppModule component, Resources resources) {
    return Preconditions.checkNotNullFromProvides(component.getDeepLinkScheme(resources));
  }
}
