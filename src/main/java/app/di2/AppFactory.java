/*
 * Dagger factory that supplies the app's application object. Each get() resolves an Application
 * from applicationProvider and passes it with the stored AppModule to provideApp, which calls
 * getSkyNowApp and throws NullPointerException through Dagger's provides check if the result is
 * null.
 */
package app.di2;

import android.app.Application;

import com.zennetec.mobilesky.SkyNowApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppFactory implements Factory<SkyNowApp> {
  private final AppModule component;

  private final Provider<Application> applicationProvider;

  public AppFactory(AppModule component, Provider<Application> applicationProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SkyNowApp get() {
    return provideApp(component, applicationProvider.get());
  }

  public static AppFactory create(AppModule component,
      Provider<Application> applicationProvider) {
    return new AppFactory(component, applicationProvider);
  }

  public static SkyNowApp provideApp(AppModule component, Application application) {
    return Preconditions.checkNotNullFromProvides(component.getSkyNowApp(application));
  }
}
