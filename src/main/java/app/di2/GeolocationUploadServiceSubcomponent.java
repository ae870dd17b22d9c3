/*
 * Declares the Dagger Android injector for GeolocationUploadIntentService, with a nested Builder
 * as its factory.
 */
package app.di2;

import com.zennetec.mobilesky.location.GeolocationUploadIntentService;

import dagger.android.AndroidInjector;

public interface GeolocationUploadServiceSubcomponent extends AndroidInjector<GeolocationUploadIntentService> {
  interface Builder extends AndroidInjector.Factory<GeolocationUploadIntentService> {
  }
}
