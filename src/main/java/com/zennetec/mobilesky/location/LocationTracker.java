/*
 * Registers a single fused-provider callback that records each non-null location and forwards it
 * to one listener, about every five minutes at balanced power accuracy. getLastLocation returns
 * what that callback last stored, which is null until a first result arrives. Starting again
 * replaces the previous callback, and stop also ends the tracking service.
 */
package com.zennetec.mobilesky.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.Priority;

/**
 * Tracks the device location for the agent's location sharing: delivers location updates to a
 * listener and keeps the last one.
 */
public class LocationTracker {
    /**
     * 5 × 60 × 1000 = 300000 ms, which is five minutes between requested updates.
     */
    private static final long INTERVAL_MILLIS = 5 * 60 * 1000L;

    /** Receives the location updates. */
    public interface Listener {
        void onLocationChanged(Location location);
    }

    private final Context context;
    private final FusedLocationProviderClient locationClient;
    private Location lastLocation;
    private LocationCallback callback;

    public LocationTracker(Context context, FusedLocationProviderClient locationClient) {
        // The application context is kept so the tracker does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.locationClient = locationClient;
    }

    /**
     * The location permission must be granted before this is called; its lint check is suppressed
     * here.
     */
    @SuppressLint("MissingPermission")
    public void startUpdates(Listener listener) {
        // Any earlier callback is removed first, so updates never reach two listeners.
        stopUpdates();
        callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                Location location = result.getLastLocation();
                if (location != null) {
                    lastLocation = location;
                    listener.onLocationChanged(location);
                }
            }
        };
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, INTERVAL_MILLIS).build();
        // Results are delivered on the main looper, so the listener runs on the main thread.
        locationClient.requestLocationUpdates(request, callback, Looper.getMainLooper());
    }

    public void stopUpdates() {
        if (callback != null) {
            locationClient.removeLocationUpdates(callback);
            callback = null;
        }
    }

    /** The last location received, or null. */
    public Location getLastLocation() {
        return lastLocation;
    }

    /** Stops the tracking service and its updates, e.g. when the user logs out. */
    public void stop() {
        stopUpdates();
        context.stopService(new Intent(context, GeolocationTrackingService.class));
    }
}
