/*
 * Drives the action buttons of one pushed notification with Robolectric. setUp starts an
 * InstanceServer, logs in, gives the active network internet capability, and hands
 * SkyPushMessagingService one data message carrying three actions. It then waits for that
 * notification to be posted and keeps it in shown. Each test fires one action's PendingIntent and
 * checks the toast, the server's incident data, the opened screen or the emptied tray. tearDown
 * destroys the service, logs out if still signed in and stops the server, so no state crosses
 * tests.
 */
package com.zennetec.mobilesky.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.SpannableString;
import androidx.fragment.app.FragmentActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.zennetec.mobilesky.ui.documents.templates.list.ListTemplateFragment;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The buttons of a push notification in the shade: a write-back with an inline reply, offline, a redirection, dismiss. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionFlowTest {
  /**
   * The tests index shown.actions by the order in this array: 0 is the Rename write-back with a
   * text field, 1 the Later dismiss, 2 the redirection to doc_open_incidents. Reordering it
   * changes which button each test presses.
   */
  private static final String ACTIONS = "[{\"push_action_id\": \"act_rename_inc1\", \"label\": \"Rename\","
      + " \"type\": \"write_back\", \"response_type\": \"text_response\", \"placeholder_text\": \"Description\"},"
      + " {\"push_action_id\": \"later\", \"label\": \"Later\", \"type\": \"dismiss\"},"
      + " {\"push_action_id\": \"open_list\", \"label\": \"Open incidents\", \"type\": \"redirection\","
      + " \"action_model\": {\"Type\": \"REDIRECTION\", \"Redirection\": {\"Type\": \"TO_DOCUMENT\","
      + " \"Destination\": {\"DocumentId\": \"doc_open_incidents\"}}}}]";

  private InstanceServer server;
  private Application app;
  private SkyPushMessagingService service;
  private Notification shown;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    app = RuntimeEnvironment.getApplication();
    // The device's network reaches the internet.
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    // Binding the internet capability to the current active network lets the app's connectivity
    // checks pass; the offline test undoes this by clearing the active network info.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    // setupService runs the service's creation lifecycle, so it has a context before
    // onMessageReceived is called.
    service = Robolectric.setupService(SkyPushMessagingService.class);
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("push_id", "push_1").addData("title", "INC0001 needs a description").addData("actions", ACTIONS)
        .build());
    // Posting may happen off the test thread, so the test polls; requiring exactly one
    // notification also rules out a duplicate post.
    UserSteps.await(() -> tray().size() == 1);
    shown = tray().get(0);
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
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  /** Types the reply into the Rename button's field and sends it, as the shade does. */
  private void reply(CharSequence text) throws Exception {
    Notification.Action rename = shown.actions[0];
    Bundle results = new Bundle();
    // RemoteInput.addResultsToIntent copies only the results whose keys match the action's
    // RemoteInput result keys, so the reply reaches the intent only if the Rename input uses
    // "key_reply".
    results.putCharSequence("key_reply", text);
    Intent fillIn = new Intent();
    RemoteInput.addResultsToIntent(rename.getRemoteInputs(), fillIn, results);
    // Sending with a fill-in intent merges the reply into the action's intent. Under Robolectric
    // this only records the started service, so the next two lines run it by hand.
    rename.actionIntent.send(app, 0, fillIn);
    Intent started = shadowOf(app).getNextStartedService();
    // The recorded intent is run through onCreate and then onStartCommand with flags 0 and start
    // id 1, as the system would do.
    Robolectric.buildService(NotificationActionService.class, started).create().startCommand(0, 1);
  }

  private String shortDescriptionOfInc1() {
    // The first incident record in the server's JSON data is INC0001, the one the Rename action
    // targets.
    return server.getData().getAsJsonObject("records").getAsJsonArray("incident").get(0).getAsJsonObject()
        .get("short_description").getAsString();
  }

  @Test
  public void aWriteBackWithAReplyReachesTheInstance() throws Exception {
    assertEquals("Rename", shown.actions[0].title.toString());
    reply("Mail works again");
    // String.valueOf turns a missing toast into "null", so the await keeps polling instead of
    // throwing.
    UserSteps.await(() -> "INC0001 is renamed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    assertEquals("Mail works again", shortDescriptionOfInc1());
  }

  @Test
  public void aReplyTheKeyboardGaveAsStyledTextReachesTheInstance() throws Exception {
    // A SpannableString carries the same text as the plain reply; the test expects the record to
    // get exactly "Mail works again" whatever CharSequence type the reply has.
    reply(new SpannableString("Mail works again"));
    UserSteps.await(() -> "INC0001 is renamed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    assertEquals("Mail works again", shortDescriptionOfInc1());
  }

  @Test
  public void offlineAWriteBackGivesTheNetworkMessage() throws Exception {
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network info, the device looks offline only for this test.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    reply("Mail works again");
    UserSteps.await(() -> "There was a problem connecting to the server."
        .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // "Email is down" is the description the record starts with, so finding it unchanged proves
    // the offline write-back sent nothing.
    assertEquals("Email is down", shortDescriptionOfInc1());
  }

  @Test
  public void aRedirectionToAListDocumentOpensTheListWithItsRows() throws Exception {
    // getSavedIntent gives the Intent wrapped by the redirection action's PendingIntent, which is
    // opened the way the shade would launch it.
    FragmentActivity list = (FragmentActivity) UserSteps.open(shadowOf(shown.actions[2].actionIntent).getSavedIntent());
    UserSteps.await(() -> list.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ListTemplateFragment
        && UserSteps.viewWithText(list, "INC0001") != null && UserSteps.viewWithText(list, "INC0002") != null);
  }

  @Test
  public void dismissCancelsTheNotification() throws Exception {
    // Dismiss is sent without a fill-in; idling the main looper runs the posted work before
    // polling for the empty tray.
    shown.actions[1].actionIntent.send();
    ShadowLooper.idleMainLooper();
    UserSteps.await(() -> tray().isEmpty());
  }
}
