package com.zennetec.mobilesky.utils;

import android.app.TaskStackBuilder;

import androidx.core.app.NotificationCompat;

import dg.e_2;

/**
 * Wraps the given task stack builder and notification builder in a new ActivityNotificationBuilder
 * on each call.
 */
public final class NotificationFactory implements e_2<ActivityNotificationBuilder> {
  public static ActivityNotificationBuilder newInstance(TaskStackBuilder taskStackBuilder,
      NotificationCompat.Builder notificationBuilder) {
    return new ActivityNotificationBuilder(taskStackBuilder, notificationBuilder);
  }
}
