/*
 * Builds the explicit broadcast intents for two alarm receivers, one that stops tracking and one
 * that posts location, plus their PendingIntent wrappers. Callers make the plain Intent first and
 * then pass it to the matching pending-intent method.
 */
package app.di2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zennetec.mobilesky.location.GeolocationUploadIntentService;
import com.zennetec.mobilesky.location.StopTrackingAlarmReceiver;

public class AlarmIntentFactory {
  public static Intent createStopTrackingIntent(Context appContext) {
    return new Intent(appContext, StopTrackingAlarmReceiver.class);
  }

  static PendingIntent createStopTrackingPendingIntent(Context appContext, Intent stopTrackingIntent) {
    // Request code 4 is part of the PendingIntent's identity, so a repeat call with an equal
    // intent returns the existing one. FLAG_UPDATE_CURRENT replaces its extras, and FLAG_IMMUTABLE
    // stops receivers of it from altering the intent.
    return PendingIntent.getBroadcast(appContext,
        4,
        stopTrackingIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  public static Intent createLocationPostIntent(Context appContext) {
    return new Intent(appContext, GeolocationUploadIntentService.LocationPostAlarmReceiver.class);
  }

  public static PendingIntent createLocationPostPendingIntent(Context appContext, Intent locationPostIntent) {
    // The same lookup rules apply with request code 1.
    return PendingIntent.getBroadcast(appContext,
        1,
        locationPostIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }
}
