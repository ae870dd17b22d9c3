/*
 * Builds a notification whose tap opens the given activity with that activity's parent activities
 * beneath it on the back stack. The injected TaskStackBuilder collects the parent chain and the
 * activity intent and turns them into a PendingIntent, which the injected
 * NotificationCompat.Builder attaches along with the title and small icon.
 */
package com.zennetec.mobilesky.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import timber.log.Timber;

public class ActivityNotificationBuilder {
  private TaskStackBuilder stackBuilder;
  private NotificationCompat.Builder notificationBuilder;

  ActivityNotificationBuilder(TaskStackBuilder stackBuilder, NotificationCompat.Builder notificationBuilder) {
    this.stackBuilder = stackBuilder;
    this.notificationBuilder = notificationBuilder;
  }

  public Notification buildNotification(Context context, Class<? extends Activity> klass,
                                        String title, int iconRes) {
    Timber.d("Creating notification for %s", klass);
    this.stackBuilder.addParentStack(klass);
    this.stackBuilder.addNextIntent(new Intent(context, klass));
    // The request code is a fixed 200. FLAG_UPDATE_CURRENT updates the extras of an existing
    // matching PendingIntent instead of making a new one, and FLAG_IMMUTABLE stops the receiver
    // from altering the intent.
    PendingIntent pendingIntent = this.stackBuilder.getPendingIntent(
      200,
      PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    return this.notificationBuilder
      .setContentTitle(title)
      .setSmallIcon(iconRes)
      .setContentIntent(pendingIntent)
      .build();
  }
}
