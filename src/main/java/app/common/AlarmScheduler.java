package app.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import logging.Logger;
import timber.log.Timber;

/** AlarmScheduler is responsible for scheduling and canceling repeating alarms. */
public class AlarmScheduler {
  private AlarmManager alarmManager;

  public AlarmScheduler(AlarmManager alarmManager) {
    this.alarmManager = alarmManager;
  }

  /**
   * Schedule a repeating alarm
   *
   * @param startTimeMs Initial trigger time of first call in milliseconds since epoch
   * @param intervalMs Schedule alarm every intervalMs milliseconds
   * @param pendingIntent Associated pending intent
   */
  public void scheduleRepeating(long startTimeMs, long intervalMs, PendingIntent pendingIntent) {
    Timber.d("Scheduling repeating event");
    try {
      // A null manager makes scheduling a silent no-op.
      if (alarmManager != null) {
        // RTC_WAKEUP uses wall-clock time and wakes the device; inexact repeating lets the system
        // shift and batch triggers.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP, startTimeMs, intervalMs, pendingIntent);
      }
    } catch (IllegalStateException | SecurityException e) {
      // Both exceptions are logged and swallowed, so callers get no sign the alarm was not set.
      Logger.logError(
          e,
          "Max concurrent alarms reached. "
              + "Crash seen on Samsung devices, but never seen on Pixels");
    }
  }

  /**
   * Cancels any existing repeating alarm
   *
   * @param pendingIntent Associated pending intent
   */
  public void cancelRepeating(PendingIntent pendingIntent) {
    Timber.d("Stopping repeating event");
    if (alarmManager != null) {
      // Cancels only alarms that match this PendingIntent.
      alarmManager.cancel(pendingIntent);
    }
  }
}
