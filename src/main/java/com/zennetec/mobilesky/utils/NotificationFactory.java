/*
 * Static helper that builds an ActivityNotificationBuilder from a TaskStackBuilder and a
 * NotificationCompat builder; because the class is abstract, it supplies no get of its own.
 */
package com.zennetec.mobilesky.utils;

import android.app.TaskStackBuilder;

import androidx.core.app.NotificationCompat;

import dagger.internal.Factory;

public abstract class NotificationFactory implements Factory<ActivityNotificationBuilder> {
  public static ActivityNotificationBuilder newInstance(TaskStackBuilder taskStackBuilder,
      NotificationCompat.Builder notificationBuilder) {
    return new ActivityNotificationBuilder(taskStackBuilder, notificationBuilder);
  }
}
