/*
 * Dagger factory that supplies Resources by passing the Application from its provider to the
 * module's getResources.
 */
package app.di2;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies Resources via getResources, using the Application fetched on each get().
 */
public final class ResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  /**
   * Queried on each get(), so the Resources always come from whatever Application the provider
   * yields at that moment.
   */
  private final Provider<Application> applicationProvider;

  public ResourcesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    // Building Resources this way does not cache anything in the factory, and each call reaches
    // the module again.
    return provideResources(module, applicationProvider.get());
  }

  public static ResourcesFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new ResourcesFactory(module, applicationProvider);
  }

  public static Resources provideResources(AppModule instance, Application application) {
    // The result of getResources passes checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.getResources(application));
  }
}
