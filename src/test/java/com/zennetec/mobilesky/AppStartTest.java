/*
 * Checks the app's start under Robolectric. The first test takes the Application built from the
 * manifest and checks four things: the SDK singleton exists, it accepts a deep link, the default
 * notification channel is registered, and a start time was stored once the background executor has
 * run a later task. The second test builds the launcher screen from a launcher intent and checks
 * its title and action button.
 */
package com.zennetec.mobilesky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivity;
import com.zennetec.mobilesky.utils.AppPreferences;
import com.zennetec.mobilesky.utils.ExecutorProvider;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start: the Application from the manifest builds the app graph and the launcher shows its screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void theApplicationFromTheManifestRunsTheStartChain() throws Exception {
    // The cast fails if the manifest's application class is not SkyNowApp, so this line also
    // checks the manifest.
    SkyNowApp app = (SkyNowApp) RuntimeEnvironment.getApplication();
    ServiceNowSdk sdk = ServiceNowSdk.getInstance();
    assertNotNull(sdk);
    // AppDelegate.init registered the app's session handler, which takes the deep links.
    assertTrue(sdk.onDeepLink(Uri.parse("https://example.invalid/x"), app));
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    // getNotificationChannel returns null for an id that was never registered, so a non-null
    // result proves the start created the channel under the id from resources.
    assertNotNull(notifications.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
    // The start's background task records when the app started.
    CountDownLatch idle = new CountDownLatch(1);
    // Queues a countdown on the same executor the start uses; the await below waits up to ten
    // seconds and fails the test if the countdown never ran.
    ExecutorProvider.backgroundExecutor().execute(idle::countDown);
    assertTrue(idle.await(10, TimeUnit.SECONDS));
    long started = new AppPreferences(app, sdk.getLocalizer()).getLastAppStartTime();
    // A stored time must be positive and not in the future, so a value of zero or below fails.
    assertTrue(started > 0 && started <= System.currentTimeMillis());
  }

  @Test
  public void theLauncherShowsTheInstancesScreen() {
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), EnvironmentsActivity.class);
    // setup() drives the activity through create, start, resume and visible, so the layout and
    // action bar exist before the checks.
    AppCompatActivity activity = Robolectric.buildActivity(EnvironmentsActivity.class, launcher).setup().get();
    // Runs the tasks still pending on the main looper, so work posted during setup has reached the
    // views.
    ShadowLooper.idleMainLooper();
    assertEquals(activity.getString(R.string.environments_title), activity.getSupportActionBar().getTitle());
    TextView action = activity.findViewById(R.id.action_button);
    assertEquals(View.VISIBLE, action.getVisibility());
    assertEquals(activity.getString(R.string.add_instance), action.getText().toString());
  }
}
