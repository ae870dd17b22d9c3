package geolocation;

import javax.inject.Inject;

/** Manages the geolocation tracking service; created with the app delegate. */
public class GeolocationTrackingServiceManager {
    @Inject
    public GeolocationTrackingServiceManager() {
    }
}
