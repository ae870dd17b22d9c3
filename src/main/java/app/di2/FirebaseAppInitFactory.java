/*
 * Dagger factory that initialises a FirebaseApp from the Application and the ServiceNowSdk. Both
 * are pulled from providers on every get(), Application first.
 */
package app.di2;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.zennetec.sdk.ServiceNowSdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FirebaseAppInitFactory implements Factory<FirebaseApp> {
  private final FirebaseModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ServiceNowSdk> sdkProvider;

  public FirebaseAppInitFactory(FirebaseModule module, Provider<Application> applicationProvider,
      Provider<ServiceNowSdk> sdkProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public FirebaseApp get() {
    return provideFirebaseAppInit(module, applicationProvider.get(), sdkProvider.get());
  }

  public static FirebaseAppInitFactory create(FirebaseModule module,
      Provider<Application> applicationProvider, Provider<ServiceNowSdk> sdkProvider) {
    return new FirebaseAppInitFactory(module, applicationProvider, sdkProvider);
  }

  /**
   * Unlike the other FirebaseApp factories, this one applies no null check. A null from
   * provideFirebaseAppInit is returned as is.
   */
  public static FirebaseApp provideFirebaseAppInit(FirebaseModule instance, Application application,
      ServiceNowSdk sdk) {
    return instance.provideFirebaseAppInit(application, sdk);
  }
}
