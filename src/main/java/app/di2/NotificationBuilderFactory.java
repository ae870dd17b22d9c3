/*
 * Holds only the static provideNotificationBuilder, which returns the channel-bound builder from
 * ModuleUtils and throws NullPointerException if that builder is null.
 */
package app.di2;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NotificationBuilderFactory implements Factory<NotificationCompat.Builder> {

  public static NotificationCompat.Builder provideNotificationBuilder(Context context) {
    return Preconditions.checkNotNullFromProvides(ModuleUtils.provideNotificationBuilder(context));
  }
}
