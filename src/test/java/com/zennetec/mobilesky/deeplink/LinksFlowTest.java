/*
 * Drives link handling end to end under Robolectric, with an instance server started and any
 * session logged out around each test. Each link becomes an ACTION_VIEW intent, is resolved
 * against the package manager to the activity a device would pick, and is opened through
 * UserSteps. Helpers build base64 params links in the web form or in the app's skynow scheme, and
 * fake other installed apps by registering intent filters. Other helpers read what a link screen
 * did: the next started intent, the destination extra handed to SingleTabActivity, the newest
 * AlertDialog or the latest toast. One test swaps in TaskStackStart so that task-stack starts are
 * recorded.
 */
package com.zennetec.mobilesky.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.zennetec.mobilesky.ui.SingleTabActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.RedirectionDestinationScreen;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen;
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.rest.models.general.UrlModel;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubs.browser.StubBrowser;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** Links started as a device starts them: mobile deep links, params links of the instance, links while logged out. */
@RunWith(RobolectricTestRunner.class)
public class LinksFlowTest {
  /**
   * Started fresh for every test and stopped in tearDown.
   */
  private InstanceServer server;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    // Logs out before the test as well as after, because the SDK instance is shared and a session
    // left from earlier would change how a link routes, for example in the logged-out tests.
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** The screen the device opens for a link: the activity of the manifest (or of an installed app) it resolves to. */
  private static Intent resolved(Intent intent) {
    // resolveActivity with no flags picks a single activity for the intent; the assertion message
    // names the link's data, so a missing intent filter is easy to spot.
    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
    assertNotNull("no screen takes " + intent.getData(), info);
    // Copies the intent and pins it to the resolved component, so UserSteps.open gets an explicit
    // intent that keeps the original action and data.
    return new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
  }

  private static Activity openLink(String link) throws Exception {
    return UserSteps.open(resolved(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
  }

  /** A deep link for this app (its scheme) whose params name the URL and its instance, as a web link. */
  private static String deepLink(String url, String instanceUrl, String instanceName) {
    // The JSON is built by plain concatenation, so the values passed in must not contain quotes or
    // backslashes.
    String json = "{\"url\":\"" + url + "\",\"instance_url\":\"" + instanceUrl + "\",\"instance_name\":\""
        + instanceName + "\"}";
    // NO_WRAP keeps the base64 on one line, and Uri.encode escapes its '+', '/' and '=' characters
    // so the params survive as a query value.
    return "https://links.example/deeplink/skynow?params="
        + Uri.encode(Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
  }

  /** The same link in the app's own scheme, as the mobile deep link screen hands it on. */
  private static String ownLink(String url, String instanceUrl, String instanceName) {
    return deepLink(url, instanceUrl, instanceName).replace("https://links.example/deeplink/skynow", "skynow:/links.example");
  }

  /** An app of another package that takes links of the scheme. */
  private static void install(String packageName, String scheme) {
    // The activity name is the package plus .LinkActivity; only the package manager's records
    // change, so no class of that name needs to exist.
    ComponentName activity = new ComponentName(packageName, packageName + ".LinkActivity");
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme(scheme);
    // The component is added if absent and the filter is attached to it, so resolveActivity can
    // match intents of the scheme.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
  }

  /** The destination the link's screen opens in a screen of its own (on top of the tabs), once it has resolved the link. */
  private static Object destinationOpenedBy(Activity screen) throws Exception {
    // The link screen finishes once it has routed the link, so its started intents are read only
    // after that.
    UserSteps.await(() -> screen.isFinishing());
    // Drains the screen's started intents in order, skipping any that are not for
    // SingleTabActivity.
    for (Intent started = shadowOf(screen).getNextStartedActivity(); started != null;
        started = shadowOf(screen).getNextStartedActivity()) {
      if (started.getComponent() != null && SingleTabActivity.class.getName().equals(started.getComponent().getClassName())) {
        // The destination extra is a Parcelable; callers cast it to the destination class they
        // expect.
        return started.getParcelableExtra("destination");
      }
    }
    // Reached when the queue runs empty with no SingleTabActivity start, for example when the
    // screen only showed an alert.
    throw new AssertionError("no screen of its own opened");
  }

  /** The alert the screen shows. */
  private static AlertDialog alert() throws Exception {
    UserSteps.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof AlertDialog));
    // reduce keeps the last match, so the newest AlertDialog is returned even when earlier steps
    // left other dialogs in the shown list.
    return (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog)
        .reduce((first, second) -> second).get();
  }

  private static void assertWebRoute(Object destination, String url) {
    StaticDestinationScreen web = (StaticDestinationScreen) destination;
    // The cast above already fails for another destination class; this then requires the web
    // screen type.
    assertEquals(StaticDestinationScreen.Type.CABRILLO_WEBVIEW, web.getStaticScreenType());
    // Builds the fragment only to read its arguments; the URL model under extra_url_model carries
    // the full URL the web screen would load.
    UrlModel urlModel = web.createFragment().requireArguments().getParcelable("extra_url_model");
    assertEquals(url, urlModel.getFullUrl());
  }

  @Test
  public void deepLinkForAnInstalledAppStartsItAndAnAppOfAnotherMakerIsRefused() throws Exception {
    install("com.zennetec.agent", "agent");
    Activity screen = openLink("https://links.example/deeplink/agent/redirect/ticket");
    Intent started = shadowOf(screen).getNextStartedActivity();
    // The scheme comes from the segment after /deeplink/ and the rest of the path is kept:
    // .../deeplink/agent/redirect/ticket becomes agent:/links.example/redirect/ticket.
    assertEquals("agent:/links.example/redirect/ticket", started.getDataString());
    assertEquals("com.zennetec.agent", resolved(started).getComponent().getPackageName());

    // The mailapp scheme is installed and resolvable too, yet the link ends in the not-valid alert
    // with no started intent, so a resolvable scheme alone is not enough.
    install("com.example.mail", "mailapp");
    Activity refused = openLink("https://links.example/deeplink/mailapp/redirect/inbox");
    AlertDialog dialog = alert();
    assertEquals("This link is not valid.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    assertEquals(null, shadowOf(refused).getNextStartedActivity());
  }

  @Test
  public void paramsLinkOpensTheScreenItNames() throws Exception {
    // Logged in to the same instance the params name, so the link opens without asking to switch.
    UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    String url = server.getUrl() + "/now/incidents/open";
    Activity trampoline = openLink(deepLink(url, server.getUrl(), "Stub instance"));
    // The link in the app's own scheme is this app's screen for params links.
    Intent own = shadowOf(trampoline).getNextStartedActivity();
    // The forwarded intent is resolved like any link, which checks that the manifest maps the
    // skynow scheme to DeepLinkLaunchRedirectionActivity.
    Activity screen = UserSteps.open(resolved(own));
    assertTrue(screen instanceof DeepLinkLaunchRedirectionActivity);
    // Up to Quebec the instance's links open on the web screen.
    assertWebRoute(destinationOpenedBy(screen), url);
  }

  @Test
  public void instanceLinkOpensItsUniversalLinkElseTheWebScreen() throws Exception {
    // Changes the preauth data before login so the app reads it at login; with this value a known
    // URL resolves to a document redirection instead of the web screen, as the assertions below
    // show.
    server.getData().getAsJsonObject("preauth").getAsJsonObject("android").addProperty("min_version", "3.0.0");
    UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    String known = server.getUrl() + "/now/incidents";
    Object destination = destinationOpenedBy(openLink(ownLink(known, server.getUrl(), "Stub instance")));
    // A URL the instance knows maps to one of its documents, here doc_incidents.
    assertEquals("doc_incidents",
        ((RedirectionDestinationScreen) destination).getRedirection().getDestination().getDocumentId());
    // Opens the destination in SingleTabActivity as the link screen would, to check that the
    // document actually loads and shows Incidents.
    Activity document = UserSteps.open(new Intent(RuntimeEnvironment.getApplication(), SingleTabActivity.class)
        .putExtra("destination", (RedirectionDestinationScreen) destination));
    UserSteps.await(() -> UserSteps.viewWithText(document, "Incidents") != null);

    // A path that matches no link falls back to the web screen with the URL unchanged.
    String unknown = server.getUrl() + "/now/nav/ui/classic";
    assertWebRoute(destinationOpenedBy(openLink(ownLink(unknown, server.getUrl(), "Stub instance"))), unknown);
  }

  @Test
  public void linkOfAnotherInstanceAsksToLogInThere() throws Exception {
    UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    // The params name an instance other than the one logged in to, so the screen asks before
    // switching, and its message contains the instance name Other.
    String link = ownLink("https://other.example/now/incidents/open", "https://other.example", "Other");
    Activity screen = openLink(link);
    AlertDialog dialog = alert();
    assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Other"));
    // Confirming logs out; idling the main looper runs the work the click posted.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // Logged out, the environments screen takes the other instance and keeps the link for after login.
    UserSteps.await(() -> !ServiceNowSdk.getInstance().isAuthenticated());
    Intent environments = shadowOf(screen).getNextStartedActivity();
    // Skips started intents until the one for EnvironmentsActivity; reaching null means it was
    // never started, and the assertion below fails.
    while (environments != null && !EnvironmentsActivity.class.getName().equals(environments.getComponent().getClassName())) {
      environments = shadowOf(screen).getNextStartedActivity();
    }
    assertNotNull(environments);
    // The environments screen receives the other instance's URL through this extra.
    assertEquals("https://other.example", environments.getStringExtra("instanceUrlKeyExtra"));
    assertTrue(screen.isFinishing());
  }

  @Test
  public void aLinkWithMalformedParamsEndsAsNotValidSignedOutOrIn() throws Exception {
    // params that are not base64 fail while logged out too: the screen only shows a toast and
    // finishes, starting nothing.
    Activity signedOut = openLink("skynow:/links.example?params=not-base64");
    assertEquals("This link is not valid.", ShadowToast.getTextOfLatestToast());
    assertTrue(signedOut.isFinishing());
    assertNull(shadowOf(signedOut).getNextStartedActivity());

    UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    // Clears the earlier toast so the next assertion cannot pass on the signed-out one.
    ShadowToast.reset();
    // Valid base64 of text that is not JSON, so the link gets past decoding and fails at parsing.
    String notJson = Base64.encodeToString("not json".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    Activity signedIn = openLink("skynow:/links.example?params=" + Uri.encode(notJson));
    assertEquals("This link is not valid.", ShadowToast.getTextOfLatestToast());
    assertTrue(signedIn.isFinishing());
    assertNull(shadowOf(signedIn).getNextStartedActivity());
  }

  /**
   * The device starts a task stack's screens as one start of its intents; Robolectric records only
   * that form of the start (its user-handle form goes unrecorded).
   */
  @Implements(TaskStackBuilder.class)
  public static class TaskStackStart {
    @RealObject
    private TaskStackBuilder builder;

    @Implementation
    protected void startActivities(Bundle options) {
      // Reads the builder's private source context by reflection and starts all of its intents in
      // one call, the form Robolectric records as started activities.
      Context context = ReflectionHelpers.getField(builder, "mSourceContext");
      context.startActivities(builder.getIntents(), options);
    }
  }

  @Test
  @Config(shadows = TaskStackStart.class)
  public void linkWhileLoggedOutOpensAfterLogin() throws Exception {
    StubBrowser.install(RuntimeEnvironment.getApplication());
    String url = server.getUrl() + "/now/incidents/open";
    Activity screen = openLink(ownLink(url, server.getUrl(), "Stub instance"));
    // While logged out, the link screen first starts EnvironmentsActivity instead of the
    // destination.
    Intent environments = shadowOf(screen).getNextStartedActivity();
    assertEquals(EnvironmentsActivity.class.getName(), environments.getComponent().getClassName());
    // After login the kept link's screen is on top of the tabs.
    Activity kept = UserSteps.logIn(UserSteps.open(environments), server.getUrl(), "abel.tuter", "tuter-pass");
    // logIn returns the screen left on top, which must be the kept link's screen and not the tabs.
    assertTrue(kept instanceof DeepLinkLaunchRedirectionActivity);
    assertWebRoute(destinationOpenedBy(kept), url);
  }
}
