/*
 * Holds only the static provideTrackingListener, which returns the given
 * GeolocationTrackingService as its LocationTracker.Listener through ModuleUtils; a null service
 * throws NullPointerException.
 */
package app.di2;

import com.zennetec.mobilesky.location.GeolocationTrackingService;
import com.zennetec.mobilesky.location.LocationTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TrackingClientFactory implements Factory<LocationTracker.Listener> {

  public static LocationTracker.Listener provideTrackingListener(GeolocationTrackingService service) {
    return Preconditions.checkNotNullFromProvides(ModuleUtils.asLocationListener(service));
  }
}
