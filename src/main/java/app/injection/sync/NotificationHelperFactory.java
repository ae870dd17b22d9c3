package app.injection.sync;

import androidx.core.app.NotificationManagerCompat;

import be.NowChatForegroundNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHelperFactory implements Factory<ChatNotificationCanceller> {
  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<NowChatForegroundNotifier> helperProvider;

  public NotificationHelperFactory(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<NowChatForegroundNotifier> helperProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ChatNotificationCanceller get() {
    // Both providers are resolved on every call, so each get() builds a fresh canceller from
    // whatever the providers return at that moment.
    return newInstance(notificationManagerProvider.get(), helperProvider.get());
  }

  public static NotificationHelperFactory create(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<NowChatForegroundNotifier> helperProvider) {
    return new NotificationHelperFactory(notificationManagerProvider, helperProvider);
  }

  /**
   * Argument order must follow the ChatNotificationCanceller constructor; the two types differ, so
   * a swap fails to compile.
   */
  public static ChatNotificationCanceller newInstance(NotificationManagerCompat notificationManager,
      NowChatForegroundNotifier helper) {
    return new ChatNotificationCanceller(notificationManager, helper);
  }
}
