/*
 * Hands data messages to SkyPushMessagingService as Firebase Cloud Messaging would and checks what
 * the user then sees. That covers the posted notification and its channel, the Inbox tab's rows
 * and their bold unread state, where a tap leads, and the device token reaching the server. setUp
 * signs in against a fresh InstanceServer, keeps the TabsActivity the login returns and sets up
 * the service. tearDown destroys the service, logs out if still signed in and stops the server.
 * openInbox and documentOpenedBy are the shared navigation steps several tests use.
 */
package com.zennetec.mobilesky.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.zennetec.mobilesky.ui.PushNotificationLaunchRedirectionActivity;
import com.zennetec.mobilesky.ui.SingleTabActivity;
import com.zennetec.mobilesky.ui.documents.templates.list.ListTemplateFragment;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** Pushes handed to the messaging service as Firebase Cloud Messaging does: the tray, the Inbox tab, a tap, a new token. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationFlowTest {
  /**
   * A TO_DOCUMENT redirection to doc_incidents titled Incidents, shared by the tray test and the
   * Inbox tap test.
   */
  private static final String TO_INCIDENTS =
      "{\"Type\": \"TO_DOCUMENT\", \"Title\": \"Incidents\", \"Destination\": {\"DocumentId\": \"doc_incidents\"}}";

  private InstanceServer server;
  private TabsActivity tabs;
  private SkyPushMessagingService service;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    service = Robolectric.setupService(SkyPushMessagingService.class);
  }

  @After
  public void tearDown() {
    service.onDestroy();
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  private List<Notification> tray() {
    return shadowOf((NotificationManager) tabs.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  private void openInbox() throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
    // Waiting for both the empty-text view to exist and the progress bar to be gone means the
    // Inbox has finished loading, whether or not it has rows.
    UserSteps.await(() -> tabs.findViewById(R.id.no_notifications_textview) != null
        && tabs.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
  }

  /** The screen of its own that the push's redirection screen opens, once it has found the destination. */
  private static Activity documentOpenedBy(Activity router) throws Exception {
    // The redirection screen finishes once it has started its destination, so its started
    // activities are complete by then.
    UserSteps.await(router::isFinishing);
    Intent opened = shadowOf(router).getNextStartedActivity();
    // Started intents are taken in order, and any other screen the router started before the
    // SingleTabActivity is skipped.
    while (!SingleTabActivity.class.getName().equals(opened.getComponent().getClassName())) {
      opened = shadowOf(router).getNextStartedActivity();
    }
    return UserSteps.open(opened);
  }

  @Test
  public void aPushShowsInTheTrayOnItsSoundsChannelAndInTheInbox() throws Exception {
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("push_id", "push_1").addData("title", "INC0001 is assigned to you")
        .addData("body", "Email is down").addData("sound", "NotificationAlert-2.caf")
        .addData("redirection", TO_INCIDENTS).build());
    UserSteps.await(() -> tray().size() == 1);
    Notification shown = tray().get(0);
    // The sound name "NotificationAlert-2.caf" in the data is expected to put the notification on
    // the "alert2" channel.
    assertEquals("alert2", shown.getChannelId());
    assertEquals("INC0001 is assigned to you", shown.extras.getString(Notification.EXTRA_TITLE));
    openInbox();
    assertNotNull(UserSteps.viewWithText(tabs, "Email is down"));
  }

  @Test
  public void aSilentPushShowsNothing() throws Exception {
    // The silent push is sent first, so waiting for the second push to show proves the silent one
    // was handled before it.
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("push_id", "push_silent").addData("silent", "true").addData("title", "Sync").build());
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("push_id", "push_2").addData("title", "INC0002 is updated").build());
    UserSteps.await(() -> tray().size() == 1);
    // Another 500 ms of main-looper time gives any late post from the silent push a chance to
    // appear before the count is checked again.
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    assertEquals(1, tray().size());
    assertEquals("INC0002 is updated", tray().get(0).extras.getString(Notification.EXTRA_TITLE));
  }

  @Test
  public void tappingANotificationInTheInboxOpensItsDocumentAndMarksItRead() throws Exception {
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("push_id", "push_3").addData("title", "New incidents").addData("redirection", TO_INCIDENTS)
        .build());
    openInbox();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "New incidents") != null);
    TextView title = (TextView) UserSteps.viewWithText(tabs, "New incidents");
    // A bold title marks an unread entry; the last line of this test waits for it to turn
    // Typeface.DEFAULT once the tap has marked it read. assertSame checks the typeface object
    // itself, not just its style.
    assertSame(Typeface.DEFAULT_BOLD, title.getTypeface());
    ((View) title.getParent()).performClick();
    // The row tap is expected to go through PushNotificationLaunchRedirectionActivity before any
    // document opens.
    Intent tapped = shadowOf(tabs).getNextStartedActivity();
    assertEquals(PushNotificationLaunchRedirectionActivity.class.getName(), tapped.getComponent().getClassName());
    Activity document = documentOpenedBy(UserSteps.open(tapped));
    UserSteps.await(() -> UserSteps.viewWithText(document, "Open incidents") != null);
    UserSteps.await(() -> ((TextView) UserSteps.viewWithText(tabs, "New incidents")).getTypeface() == Typeface.DEFAULT);
  }

  @Test
  public void tappingAPushToAListDocumentOpensTheListWithItsRows() throws Exception {
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("push_id", "push_4").addData("title", "New incidents").addData("redirection",
            "{\"Type\": \"TO_DOCUMENT\", \"Destination\": {\"DocumentId\": \"doc_open_incidents\"}}")
        .build());
    UserSteps.await(() -> tray().size() == 1);
    // The tray notification's contentIntent wraps the intent for the redirection screen, which in
    // turn opens the list in a SingleTabActivity.
    FragmentActivity list = (FragmentActivity) documentOpenedBy(
        UserSteps.open(shadowOf(tray().get(0).contentIntent).getSavedIntent()));
    UserSteps.await(() -> list.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ListTemplateFragment
        && UserSteps.viewWithText(list, "INC0001") != null && UserSteps.viewWithText(list, "INC0002") != null);
  }

  @Test
  public void theInboxWithoutNotificationsShowsItsEmptyText() throws Exception {
    openInbox();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "No notifications") != null);
  }

  @Test
  public void aNewTokenIsRegisteredForTheSignedInUser() throws Exception {
    service.onNewToken("device-token-7");
    // The server keeps registered tokens under push_tokens, keyed by user name, so the token must
    // appear in abel.tuter's array.
    UserSteps.await(() -> server.getData().has("push_tokens")
        && server.getData().getAsJsonObject("push_tokens").has("abel.tuter")
        && server.getData().getAsJsonObject("push_tokens").getAsJsonArray("abel.tuter").toString()
            .contains("device-token-7"));
  }
}
