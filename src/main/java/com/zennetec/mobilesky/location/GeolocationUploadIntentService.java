/*
 * Uploads one location per started intent on the IntentService's worker thread: either the
 * location passed to start or, when none was passed (as from the alarm receiver), the last one the
 * LocationTracker kept. Nothing is sent when no location is known or the SDK is not authenticated,
 * and a runtime failure of the post is logged instead of crashing the service.
 */
package com.zennetec.mobilesky.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.zennetec.sdk.ServiceNowSdk;

import javax.inject.Inject;

import dagger.android.DaggerIntentService;
import logging.Logger;

/**
 * Sends a location of the agent to the instance: the one given, or (from the periodic alarm) the
 * last one tracked.
 */
public class GeolocationUploadIntentService extends DaggerIntentService {
    private static final String EXTRA_LOCATION = "location";

    @Inject
    public LocationTracker locationTracker;
    @Inject
    public ServiceNowSdk sdk;

    /** Started by the periodic alarm to send the last tracked location. */
    public static class LocationPostAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null location makes onHandleIntent fall back to the tracker's last location.
            start(context, null);
        }
    }

    public GeolocationUploadIntentService() {
        super("GeolocationUploadIntentService");
    }

    public static void start(Context context, Location location) {
        context.startService(new Intent(context, GeolocationUploadIntentService.class).putExtra(EXTRA_LOCATION, location));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Location location = intent != null ? intent.getParcelableExtra(EXTRA_LOCATION) : null;
        if (location == null) {
            location = locationTracker.getLastLocation();
        }
        if (location == null || !sdk.isAuthenticated()) {
            return;
        }
        try {
            // blockingAwait waits here for the post to finish, so its failure is caught below.
            sdk.getDataManager()
                    .postLocation(location.getLatitude(), location.getLongitude(), location.getTime())
                    .blockingAwait();
        } catch (RuntimeException e) {
            Logger.e(e);
        }
    }
}
