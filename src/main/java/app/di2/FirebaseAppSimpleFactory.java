/*
 * Dagger factory for a FirebaseApp built only from the Application, with no SDK or flag input.
 */
package app.di2;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FirebaseAppSimpleFactory implements Factory<FirebaseApp> {
  private final FirebaseModule module;

  private final Provider<Application> applicationProvider;

  public FirebaseAppSimpleFactory(FirebaseModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseApp get() {
    return provideFirebaseAppSimple(module, applicationProvider.get());
  }

  public static FirebaseAppSimpleFactory create(FirebaseModule module,
      Provider<Application> applicationProvider) {
    return new FirebaseAppSimpleFactory(module, applicationProvider);
  }

  /**
   * The module's provideFirebaseAppSimple result is null-checked, so a null throws a
   * NullPointerException instead of being returned.
   */
  public static FirebaseApp provideFirebaseAppSimple(FirebaseModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAppSimple(application));
  }
}
