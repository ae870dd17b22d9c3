package geolocation;

import javax.inject.Inject;

/** Manages the alarm that stops geolocation tracking; created with the app delegate. */
public class GeolocationDisableTrackingAlarmManager {
    @Inject
    public GeolocationDisableTrackingAlarmManager() {
    }
}
