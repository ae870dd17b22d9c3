/*
 * Declares the Dagger Android injector for GeolocationTrackingService, with a nested Builder
 * acting as its factory.
 */
package app.di2;

import com.zennetec.mobilesky.location.GeolocationTrackingService;

import dagger.android.AndroidInjector;

public interface GeolocationTrackingServiceSubcomponent extends AndroidInjector<GeolocationTrackingService> {
  interface Builder extends AndroidInjector.Factory<GeolocationTrackingService> {
  }
}
