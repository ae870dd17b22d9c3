/*
 * Returns the newest last known location across the enabled location providers, or null when
 * neither location permission is granted or no provider has a fix.
 */
package location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import javax.inject.Inject;

/** Reads the phone's last known location. */
public class LocationUtils {
    private final Application application;

    @Inject
    public LocationUtils(Application application) {
        this.application = application;
    }

    /** The freshest last known fix of any provider, or null without permission or fix. */
    @SuppressWarnings("MissingPermission")
    public Location getPhoneLocation() {
        // Either permission is enough; the method gives up only when both are denied.
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked, so a disabled provider is skipped even if it holds a
        // fix.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // The newest fix wins by timestamp: fixes at times 100 and 250 give the one at 250,
            // whatever its accuracy.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
