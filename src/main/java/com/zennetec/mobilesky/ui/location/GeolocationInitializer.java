/*
 * Holds the location permission names as constants; LOCATION_PERMISSION is the fine-location
 * permission, and PERMISSIONS adds the coarse one for a request that asks for both.
 */
package com.zennetec.mobilesky.ui.location;

import android.Manifest;

/** The permissions the app's location features ask for. */
public final class GeolocationInitializer {
    public static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * The private constructor means no instance can be created.
     */
    private GeolocationInitializer() {
    }
}
