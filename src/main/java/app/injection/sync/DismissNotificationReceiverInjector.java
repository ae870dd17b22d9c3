/*
 * Sets the intentFactory field of DismissNotificationReceiver directly, so that field must be
 * public because the receiver is in another package.
 */
package app.injection.sync;

import dagger.MembersInjector;

import com.zennetec.mobilesky.push.DismissNotificationReceiver;
import com.zennetec.mobilesky.utils.IntentFactory;

public final class DismissNotificationReceiverInjector {
  public static void injectIntentFactory(DismissNotificationReceiver instance,
      IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }
}
