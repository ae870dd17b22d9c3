/*
 * Dagger factory for FirebasePerformance. Each get() takes a FirebaseApp and an enabled flag from
 * their providers and passes them to the Firebase module.
 */
package app.di2;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.FirebasePerformance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FirebasePerformanceFactory implements Factory<FirebasePerformance> {
  private final FirebaseModule module;

  private final Provider<FirebaseApp> firebaseAppProvider;

  private final Provider<Boolean> enabledProvider;

  public FirebasePerformanceFactory(FirebaseModule module,
      Provider<FirebaseApp> firebaseAppProvider, Provider<Boolean> enabledProvider) {
    this.module = module;
    this.firebaseAppProvider = firebaseAppProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public FirebasePerformance get() {
    // The FirebaseApp provider runs before the flag provider. The Boolean flag is unboxed on the
    // way in, so a null flag throws.
    return provideFirebasePerformance(module, firebaseAppProvider.get(), enabledProvider.get());
  }

  public static FirebasePerformanceFactory create(FirebaseModule module,
      Provider<FirebaseApp> firebaseAppProvider, Provider<Boolean> enabledProvider) {
    return new FirebasePerformanceFactory(module, firebaseAppProvider, enabledProvider);
  }

  /**
   * checkNotNullFromProvides makes a null FirebasePerformance throw a NullPointerException rather
   * than reach the caller.
   */
  public static FirebasePerformance provideFirebasePerformance(FirebaseModule instance,
      FirebaseApp firebaseApp, boolean enabled) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebasePerformance(firebaseApp, enabled));
  }
}
