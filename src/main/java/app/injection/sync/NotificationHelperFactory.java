package app.injection.sync;

import androidx.core.app.NotificationManagerCompat;

import nowchat.NowChatForegroundNotifier;

import dg.e_2;

import ph.a_2;

public final class NotificationHelperFactory implements e_2<ChatNotificationCanceller> {
  private final a_2<NotificationManagerCompat> notificationManagerProvider;

  private final a_2<NowChatForegroundNotifier> helperProvider;

  public NotificationHelperFactory(
      a_2<NotificationManagerCompat> notificationManagerProvider,
      a_2<NowChatForegroundNotifier> helperProvider) {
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
      a_2<NotificationManagerCompat> notificationManagerProvider,
      a_2<NowChatForegroundNotifier> helperProvider) {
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
