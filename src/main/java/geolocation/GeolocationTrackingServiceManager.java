package geolocation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennetec.mobilesky.location.GeolocationTrackingService;

import app.common.AlarmScheduler;

/**
 * Manages the geolocation tracking service; created with the app delegate. It starts and stops the
 * service, and while the service runs, the location-post alarm sends the last location on its
 * interval and the stop-tracking alarm is set; however the service stops, both are cancelled.
 */
public class GeolocationTrackingServiceManager {
    private final Context context;
    private final AlarmScheduler alarmScheduler;
    private final PendingIntent locationPostIntent;
    private final GeolocationDisableTrackingAlarmManager disableTrackingAlarmManager;
    private final MutableLiveData<Boolean> trackingOn = new MutableLiveData<>(false);

    public GeolocationTrackingServiceManager(Context context, AlarmScheduler alarmScheduler,
            PendingIntent locationPostIntent, GeolocationDisableTrackingAlarmManager disableTrackingAlarmManager) {
        this.context = context;
        this.alarmScheduler = alarmScheduler;
        this.locationPostIntent = locationPostIntent;
        this.disableTrackingAlarmManager = disableTrackingAlarmManager;
    }

    /** Whether the tracking service runs, that is whether the location is shared. */
    public LiveData<Boolean> getTrackingOn() {
        return trackingOn;
    }

    public void startTracking() {
        ContextCompat.startForegroundService(context, new Intent(context, GeolocationTrackingService.class));
    }

    public void stopTracking() {
        context.stopService(new Intent(context, GeolocationTrackingService.class));
    }

    /** Called by the service when it starts. */
    public void onTrackingStarted() {
        alarmScheduler.scheduleRepeating(System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, locationPostIntent);
        disableTrackingAlarmManager.scheduleAlarm();
        trackingOn.setValue(true);
    }

    /** Called by the service when it stops. */
    public void onTrackingStopped() {
        alarmScheduler.cancelRepeating(locationPostIntent);
        disableTrackingAlarmManager.cancelAlarm();
        trackingOn.setValue(false);
    }
}
