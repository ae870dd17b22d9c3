package com.zennetec.mobilesky.location;

import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zennetec.support.R;

import javax.inject.Inject;

import dagger.android.DaggerService;
import geolocation.GeolocationTrackingServiceManager;

/**
 * Foreground service that shares the agent's location while tracking is on: each new location is
 * handed to the upload service. Its manager sets the alarms while it runs and cancels them when
 * it stops.
 */
public class GeolocationTrackingService extends DaggerService implements LocationTracker.Listener {
    private static final int NOTIFICATION_ID = 7;

    @Inject
    public LocationTracker locationTracker;
    /** The service itself (TrackingClientFactory). */
    @Inject
    public LocationTracker.Listener trackingListener;
    @Inject
    public GeolocationTrackingServiceManager trackingServiceManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.location_sharing_on))
                .setOngoing(true)
                .build());
        locationTracker.startUpdates(trackingListener);
        trackingServiceManager.onTrackingStarted();
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        GeolocationUploadIntentService.start(this, location);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        locationTracker.stopUpdates();
        trackingServiceManager.onTrackingStopped();
        super.onDestroy();
    }
}
