package app.injection.sync;

import bg.b_2;

import com.zennetec.mobilesky.push.DismissNotificationReceiver;
import com.zennetec.mobilesky.utils.IntentFactory;

public final class DismissNotificationReceiverInjector implements b_2<DismissNotificationReceiver> {
  /**
   * Writes the field directly, so intentFactory must stay non-private on the receiver.
   */
  public static void injectIntentFactory(DismissNotificationReceiver instance,
      IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }
}
