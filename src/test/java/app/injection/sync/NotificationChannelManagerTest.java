/*
 * Checks how the notification channel manager maps sound file names to channel ids and sound URIs,
 * using Robolectric's application context.
 */
package app.injection.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import com.zennetec.support.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelManagerTest {
  @Test
  public void bundledSoundsGetTheirOwnChannelAndUri() {
    Context context = RuntimeEnvironment.getApplication();
    NotificationChannelManager manager = new NotificationChannelManager(context);

    assertEquals("alert3", manager.getChannelIdForSound("NotificationAlert-3.caf"));
    NotificationManager notifications = context.getSystemService(NotificationManager.class);
    // After the lookup the channel is registered with the system's notification manager and has a
    // sound.
    assertNotNull(notifications.getNotificationChannel("alert3").getSound());
    // The expected URI is built from the package name and the raw resource's integer id.
    assertEquals("android.resource://" + context.getPackageName() + "/" + R.raw.notification_alert3,
        manager.getSoundUri("NotificationAlert-3.caf").toString());
  }

  @Test
  public void unknownSoundsFallBackToTheDefaults() {
    Context context = RuntimeEnvironment.getApplication();
    NotificationChannelManager manager = new NotificationChannelManager(context);
    // An unknown file name falls back to the default channel id from resources.
    assertEquals(context.getString(R.string.default_notification_channel_id), manager.getChannelIdForSound("beep.caf"));
    // A null name yields the system's default notification sound.
    assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), manager.getSoundUri(null));
  }
}
