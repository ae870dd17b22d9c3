/*
 * Dagger factory for FirebaseAnalytics. Each get() gathers a FirebaseApp, the Application and an
 * enabled flag from three providers and hands them to the Firebase module, which builds the
 * instance.
 */
package app.di2;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final FirebaseModule module;

  private final Provider<FirebaseApp> firebaseAppProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Holds a boxed Boolean provider. Its value is unboxed when passed on, so this provider must not
   * yield null.
   */
  private final Provider<Boolean> enabledProvider;

  public FirebaseAnalyticsFactory(FirebaseModule module, Provider<FirebaseApp> firebaseAppProvider,
      Provider<Application> applicationProvider, Provider<Boolean> enabledProvider) {
    this.module = module;
    this.firebaseAppProvider = firebaseAppProvider;
    this.applicationProvider = applicationProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // Arguments are evaluated left to right: FirebaseApp, then Application, then the flag. If an
    // earlier provider throws, the later ones never run.
    return provideFirebaseAnalytics(module, firebaseAppProvider.get(), applicationProvider.get(), enabledProvider.get());
  }

  public static FirebaseAnalyticsFactory create(FirebaseModule module,
      Provider<FirebaseApp> firebaseAppProvider, Provider<Application> applicationProvider,
      Provider<Boolean> enabledProvider) {
    return new FirebaseAnalyticsFactory(module, firebaseAppProvider, applicationProvider, enabledProvider);
  }

  /**
   * The module's result goes through checkNotNullFromProvides, so a null instance surfaces as a
   * NullPointerException here.
   */
  public static FirebaseAnalytics provideFirebaseAnalytics(FirebaseModule instance,
      FirebaseApp firebaseApp, Application application, boolean enabled) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytics(firebaseApp, application, enabled));
  }
}
