/*
 * Tests the web screen reached from the second tab's Incidents page through its Knowledge base
 * cell. openKnowledgeBase waits for a CabrilloWebViewFragment's WebView to request a URL and then
 * has WebEngine load that page. The tests then tap links through WebEngine or post messages on the
 * CabrilloBridge registered as "CabrilloAndroid". Assertions read what the WebView shadow recorded
 * (last URL, headers, evaluated JavaScript), the cookie store, the activities started from tabs,
 * and the server's own endpoints. setUp signs in and opens the tab; tearDown logs out if still
 * signed in and stops the server.
 */
package com.zennetec.mobilesky.ui.cabrillo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonParser;
import com.zennetec.cabrillo.CabrilloBridge;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;
import net.openid.appauth.AuthState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.instance.InstanceServer;
import stubs.webview.WebEngine;
import testsupport.UserSteps;

/** The web screen with an instance page of the stub (its script run by the web engine stand-in). */
@RunWith(RobolectricTestRunner.class)
public class WebScreenFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Incidents") != null);
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** The cell of the Knowledge base link on the Incidents page. */
  private View knowledgeBaseCell() throws Exception {
    ((View) UserSteps.viewWithText(tabs, "Incidents").getParent()).performClick();
    // The pager's cell list exists before its rows are bound, so the wait also needs at least one
    // item.
    UserSteps.await(() -> tabs.findViewById(R.id.view_pager) != null
        && tabs.findViewById(R.id.view_pager).findViewById(R.id.recycler_view) instanceof RecyclerView
        && ((RecyclerView) tabs.findViewById(R.id.view_pager).findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
    RecyclerView cells = tabs.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
    // Only bound rows have views, so this scrolls one position further and runs layout each pass
    // until the Knowledge base label exists.
    for (int i = 0; UserSteps.viewWithText(tabs, "Knowledge base") == null; i++) {
      cells.scrollToPosition(i);
      ShadowLooper.idleMainLooper();
    }
    View cell = UserSteps.viewWithText(tabs, "Knowledge base");
    // The label itself has no click listener, so the loop climbs to the nearest ancestor that
    // does, which is the tappable cell.
    while (!cell.hasOnClickListeners()) {
      cell = (View) cell.getParent();
    }
    return cell;
  }

  /** Opens the Knowledge base link; the engine loads the page the screen asks for. */
  private WebView openKnowledgeBase() throws Exception {
    knowledgeBaseCell().performClick();
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CabrilloWebViewFragment
        && tabs.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
    WebView webView = tabs.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.web_view);
    // The fragment only records the URL it asks for; WebEngine.load then runs that page's script
    // so its titles, buttons and links exist.
    UserSteps.await(() -> shadowOf(webView).getLastLoadedUrl() != null);
    WebEngine.load(webView);
    return webView;
  }

  /** The next screen the app starts that is wanted, past others it started meanwhile (a permission request, say). */
  private Intent nextStarted(Predicate<Intent> wanted) throws Exception {
    UserSteps.await(() -> {
      // peek leaves the wanted intent in the queue, and each unwanted one is consumed with false
      // returned, so await polls until the wanted intent is at the head. The final line then takes
      // it.
      Intent next = shadowOf(tabs).peekNextStartedActivity();
      if (next != null && !wanted.test(next)) {
        shadowOf(tabs).getNextStartedActivity();
        return false;
      }
      return next != null;
    });
    return shadowOf(tabs).getNextStartedActivity();
  }

  @Test
  public void anInstancePageOpensWithTheSessionsCookieAndTheTitleItSets() throws Exception {
    WebView webView = openKnowledgeBase();
    // The Knowledge base link resolves to /kb/home on the signed-in instance.
    assertEquals(server.getUrl() + "/kb/home", shadowOf(webView).getLastLoadedUrl());
    // "Service articles" is the title the page sets through the bridge, shown by the app.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Service articles") != null);
    // The session the instance tells for the web view's bearer.
    HttpURLConnection session = (HttpURLConnection) new URL(server.getUrl() + "/api/session/user").openConnection();
    // The Authorization header the WebView page was loaded with is reused to ask the server which
    // session that bearer maps to.
    session.setRequestProperty("Authorization", shadowOf(webView).getLastAdditionalHttpHeaders().get("Authorization"));
    String sessionId = JsonParser.parseString(new String(session.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
        .getAsJsonObject().get("session_id").getAsString();
    // For example, a session_id of "abc" must show up as the cookie "JSESSIONID=abc" for the
    // server's URL.
    assertEquals("JSESSIONID=" + sessionId, CookieManager.getInstance().getCookie(server.getUrl()));
  }

  @Test
  public void aLinkToAnotherHostLeavesTheAppAndOneToTheInstanceStays() throws Exception {
    WebView webView = openKnowledgeBase();
    WebEngine.tapLink(webView, "Service status");
    // A link to another host is expected to leave the app as an ACTION_VIEW intent carrying that
    // URL; any permission request started meanwhile is skipped.
    assertEquals("https://status.example.org/", nextStarted(intent -> Intent.ACTION_VIEW.equals(intent.getAction()))
        .getDataString());
    WebEngine.tapLink(webView, "Service desk hours");
    // A link on the instance's host stays in the same WebView.
    assertEquals(server.getUrl() + "/kb/service_desk", shadowOf(webView).getLastLoadedUrl());
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Service desk") != null);
    // Draining every remaining started activity proves the instance link started no ACTION_VIEW of
    // its own.
    for (Intent next; (next = shadowOf(tabs).getNextStartedActivity()) != null; ) {
      assertNotEquals(Intent.ACTION_VIEW, next.getAction());
    }
  }

  @Test
  public void aButtonThePageSetsShowsAndATapAnswersThePage() throws Exception {
    WebView webView = openKnowledgeBase();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "New article") != null);
    UserSteps.viewWithText(tabs, "New article").performClick();
    // Tapping the app's button is expected to call the page back through JavaScript with the
    // callback id "newArticle".
    assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("callback(\"newArticle\""));
  }

  @Test
  public void aModalThePageOpensShowsItsPageAndItsResultReachesThePage() throws Exception {
    WebView webView = openKnowledgeBase();
    // As the page's script would, on a tap of its link.
    ((CabrilloBridge) shadowOf(webView).getJavascriptInterface("CabrilloAndroid")).postMessage(
        "{\"method\":\"modal.presentModal\",\"params\":{\"url\":\"/kb/service_desk\",\"title\":\"Hours\"},"
        + "\"callback\":\"hoursClosed\"}");
    // The modal is the first started intent with an explicit component, which skips implicit ones
    // started meanwhile.
    Intent request = nextStarted(intent -> intent.getComponent() != null);
    Activity modal = UserSteps.open(request);
    WebView modalView = modal.findViewById(R.id.web_view);
    UserSteps.await(() -> shadowOf(modalView).getLastLoadedUrl() != null);
    WebEngine.load(modalView);
    UserSteps.await(() -> UserSteps.viewWithText(modal, "Service desk") != null);
    ((CabrilloBridge) shadowOf(modalView).getJavascriptInterface("CabrilloAndroid")).postMessage(
        "{\"method\":\"modal.dismissModal\",\"params\":{\"result\":\"read\"}}");
    UserSteps.await(modal::isFinishing);
    // Robolectric does not deliver activity results on its own, so the modal's code and data are
    // handed back to tabs for the original request.
    shadowOf(tabs).receiveResult(request, shadowOf(modal).getResultCode(), shadowOf(modal).getResultIntent());
    // The dismissModal result "read" reaches the page as the second callback argument of the
    // callback id "hoursClosed".
    assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("callback(\"hoursClosed\",\"read\")"));
  }

  @Test
  public void aPageThatFindsTheSessionEndedLogsTheUserOutWithTheMessage() throws Exception {
    WebView webView = openKnowledgeBase();
    // This server endpoint ends abel.tuter's session and answers 204.
    HttpURLConnection admin = (HttpURLConnection) new URL(server.getUrl() + "/admin/revoke?user=abel.tuter").openConnection();
    admin.setRequestMethod("POST");
    assertEquals(204, admin.getResponseCode());
    // The next instance page load is what runs into the ended session.
    WebEngine.tapLink(webView, "Service desk hours");
    Activity environments = UserSteps.open(nextStarted(intent -> intent.getComponent() != null
        && EnvironmentsActivity.class.getName().equals(intent.getComponent().getClassName())));
    // The user is sent to EnvironmentsActivity, which shows the logged_out_inactivity message in a
    // dialog.
    UserSteps.await(() -> UserSteps.dialogShows(environments.getString(R.string.logged_out_inactivity)));
    assertFalse(ServiceNowSdk.getInstance().isAuthenticated());
  }

  @Test
  public void aPageOpenedAfterTheInstanceEndedTheSessionLogsTheUserOut() throws Exception {
    // The cell is found before the token is revoked, so the click below is the first page open
    // after revocation.
    View cell = knowledgeBaseCell();
    AuthState auth = ServiceNowSdk.getInstance().getSessionData().getAuthState();
    HttpURLConnection revoke = (HttpURLConnection) new URL(server.getUrl() + "/oauth/revoke").openConnection();
    revoke.setDoOutput(true);
    // The refresh token is posted form-style as token=<refresh token> to the server's OAuth revoke
    // endpoint.
    revoke.getOutputStream().write(("token=" + auth.getRefreshToken()).getBytes(StandardCharsets.UTF_8));
    assertEquals(200, revoke.getResponseCode());
    cell.performClick();
    UserSteps.await(() -> !ServiceNowSdk.getInstance().isAuthenticated());
    // After logout the WebView must never have loaded any URL, so no page was opened with the dead
    // session.
    assertNull(shadowOf(tabs.getSupportFragmentManager().findFragmentById(R.id.container).getView()
        .<WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
  }
}
