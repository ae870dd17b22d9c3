/*
 * Builds a new ChatNotificationCanceller on every get() from a NotificationManagerCompat and a
 * NowChatForegroundNotifier resolved at that moment. The constructor and create() only store the
 * providers, so nothing is resolved before the first get(). newInstance() lets a caller pass
 * values it already has.
 */
package app.injection.sync;

import androidx.core.app.NotificationManagerCompat;

import be.NowChatForegroundNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHelperFactory implements Factory<ChatNotificationCanceller> {
  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<NowChatForegroundNotifier> foregroundNotifierProvider;

  public NotificationHelperFactory(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<NowChatForegroundNotifier> foregroundNotifierProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.foregroundNotifierProvider = foregroundNotifierProvider;
  }

  @Override
  public ChatNotificationCanceller get() {
    // The notification manager is resolved before the foreground notifier. If the manager's
    // provider throws, the notifier's provider is never called.
    return newInstance(notificationManagerProvider.get(), foregroundNotifierProvider.get());
  }

  public static NotificationHelperFactory create(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<NowChatForegroundNotifier> foregroundNotifierProvider) {
    return new NotificationHelperFactory(notificationManagerProvider, foregroundNotifierProvider);
  }

  public static ChatNotificationCanceller newInstance(NotificationManagerCompat notificationManager,
      NowChatForegroundNotifier foregroundNotifier) {
    return new ChatNotificationCanceller(notificationManager, foregroundNotifier);
  }
}
