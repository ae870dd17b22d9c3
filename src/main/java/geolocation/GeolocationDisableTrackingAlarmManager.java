package geolocation;

import android.app.AlarmManager;
import android.app.PendingIntent;

import app.common.AlarmScheduler;

/**
 * Manages the alarm that stops geolocation tracking (StopTrackingAlarmReceiver): sharing ends by
 * itself half a day after it starts, unless it is turned off before; created with the app delegate.
 */
public class GeolocationDisableTrackingAlarmManager {
    private final AlarmScheduler alarmScheduler;
    private final PendingIntent stopTrackingIntent;

    public GeolocationDisableTrackingAlarmManager(AlarmScheduler alarmScheduler, PendingIntent stopTrackingIntent) {
        this.alarmScheduler = alarmScheduler;
        this.stopTrackingIntent = stopTrackingIntent;
    }

    public void scheduleAlarm() {
        alarmScheduler.scheduleRepeating(System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_DAY,
                AlarmManager.INTERVAL_HALF_DAY, stopTrackingIntent);
    }

    public void cancelAlarm() {
        alarmScheduler.cancelRepeating(stopTrackingIntent);
    }
}
