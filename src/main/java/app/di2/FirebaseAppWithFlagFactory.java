/*
 * Dagger factory for a FirebaseApp built from the Application and an enabled flag, both fetched
 * from providers on each get().
 */
package app.di2;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FirebaseAppWithFlagFactory implements Factory<FirebaseApp> {
  private final FirebaseModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Boolean> enabledProvider;

  public FirebaseAppWithFlagFactory(FirebaseModule module, Provider<Application> applicationProvider,
      Provider<Boolean> enabledProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public FirebaseApp get() {
    // The Application is fetched first. A null Boolean from enabledProvider fails with a
    // NullPointerException when it is unboxed to a boolean.
    return provideFirebaseAppWithFlag(module, applicationProvider.get(), enabledProvider.get());
  }

  public static FirebaseAppWithFlagFactory create(FirebaseModule module,
      Provider<Application> applicationProvider, Provider<Boolean> enabledProvider) {
    return new FirebaseAppWithFlagFactory(module, applicationProvider, enabledProvider);
  }

  /**
   * A null from provideFirebaseAppWithFlag throws via checkNotNullFromProvides.
   */
  public static FirebaseApp provideFirebaseAppWithFlag(FirebaseModule instance,
      Application application, boolean enabled) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAppWithFlag(application, enabled));
  }
}
