/*
 * Dagger factory for FirebaseCrashlytics. Each get() pulls a FirebaseApp and an enabled flag from
 * their providers and passes both to the Firebase module.
 */
package app.di2;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CrashlyticsFactory implements Factory<FirebaseCrashlytics> {
  private final FirebaseModule module;

  private final Provider<FirebaseApp> firebaseAppProvider;

  private final Provider<Boolean> enabledProvider;

  public CrashlyticsFactory(FirebaseModule module, Provider<FirebaseApp> firebaseAppProvider,
      Provider<Boolean> enabledProvider) {
    this.module = module;
    this.firebaseAppProvider = firebaseAppProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public FirebaseCrashlytics get() {
    // The FirebaseApp is fetched before the flag. A null Boolean from enabledProvider throws a
    // NullPointerException when it is unboxed to the boolean parameter.
    return provideCrashlytics(module, firebaseAppProvider.get(), enabledProvider.get());
  }

  public static CrashlyticsFactory create(FirebaseModule module,
      Provider<FirebaseApp> firebaseAppProvider, Provider<Boolean> enabledProvider) {
    return new CrashlyticsFactory(module, firebaseAppProvider, enabledProvider);
  }

  /**
   * Null results from the module's provideCrashlytics are rejected with a NullPointerException.
   */
  public static FirebaseCrashlytics provideCrashlytics(FirebaseModule instance,
      FirebaseApp firebaseApp, boolean enabled) {
    return Preconditions.checkNotNullFromProvides(instance.provideCrashlytics(firebaseApp, enabled));
  }
}
