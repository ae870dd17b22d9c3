/*
 * Drives the form screen end to end under Robolectric. Each test starts a fresh stub instance,
 * logs in and waits for the first list to load, then opens an application from the second tab-bar
 * entry. Helpers look up the container's fragment again on every call, so after navigation they
 * always act on whichever form is current. Results are read from views found by their text or from
 * the id of the navigator's current destination. Some tests change the stub's JSON data in place
 * to make the instance change or drop a document partway through a test.
 */
package app.form.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import app.alp.ui.AlpFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.support.R;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The form screen of a document: its pages as tabs or segments, header, alert, actions and load errors, against the stub instance. */
@RunWith(RobolectricTestRunner.class)
public class FormScreenFlowTest {
  /**
   * Started in setUp and stopped in tearDown, so each test gets its own instance and data.
   */
  private InstanceServer server;
  /**
   * Cast from the activity that login returns, so it assumes login ends on the tabs screen.
   */
  private TabsActivity tabs;
  /**
   * Captured once in setUp, from the fragment in the container after the first list shows; only
   * the offline test uses it.
   */
  private OfflineModeManager offlineMode;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    // Waiting for a known record keeps the next line from reading the container before its
    // fragment exists, which would make the cast there fail.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0001") != null);
    offlineMode = ((AlpFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container)).getOfflineModeManager();
  }

  @After
  public void tearDown() {
    // The SDK is reached through a shared singleton, so the session is ended here; otherwise the
    // next test would start with this test's session still live.
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** Opens the application of that name from the applications tab. */
  private void open(String application) throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    // Resetting to the root brings the applications list back even when a form is already open, as
    // when a test opens two applications in a row.
    tabs.getNavigatorProvider().get().resetToRoot();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, application) != null);
    ((View) UserSteps.viewWithText(tabs, application).getParent()).performClick();
    // Waiting until the form's view exists lets later helpers call getView() without a null check.
    UserSteps.await(() -> form() != null && form().getView() != null);
  }

  /**
   * Returns null while the container holds any other fragment, so await conditions can poll it
   * before the form arrives.
   */
  private FormScreenFragment form() {
    return tabs.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FormScreenFragment
        ? (FormScreenFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container) : null;
  }

  private void awaitDocument(String documentId) throws Exception {
    // Static screens report "FORM" here; documents report their own id.
    UserSteps.await(() -> documentId.equals(tabs.getNavigatorProvider().get().getDestination().getId()));
  }

  private TabLayout tabStrip() {
    return form().getView().findViewById(R.id.tabs);
  }

  private ViewPager pages() {
    return form().getView().findViewById(R.id.view_pager);
  }

  /**
   * Polls until the newest dialog is a showing AlertDialog, then returns that dialog.
   */
  private AlertDialog screenAlert() throws Exception {
    UserSteps.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /**
   * Linear search of the stub's documents by "Id". The returned object is the live entry, so edits
   * change what the server sends next; the result is null when no document matches.
   */
  private JsonObject document(String id) {
    for (JsonElement document : server.getData().getAsJsonArray("documents")) {
      if (document.getAsJsonObject().get("Id").getAsString().equals(id)) {
        return document.getAsJsonObject();
      }
    }
    return null;
  }

  @Test
  public void aDocumentShowsItsPagesAsTabsFixedUpToThreeScrollableFromFour() throws Exception {
    open("Incidents");
    // Requiring isShown means the mode is read only after the strip has been laid out; here a
    // three-page document must come out fixed and a six-page one scrollable.
    UserSteps.await(() -> tabStrip().getTabCount() == 3 && tabStrip().isShown());
    assertEquals(TabLayout.MODE_FIXED, tabStrip().getTabMode());
    assertEquals("Overview", tabStrip().getTabAt(0).getText().toString());
    assertEquals("Map", tabStrip().getTabAt(2).getText().toString());
    open("Problems");
    UserSteps.await(() -> tabStrip().getTabCount() == 6);
    assertEquals(TabLayout.MODE_SCROLLABLE, tabStrip().getTabMode());
    assertEquals("Open incidents", tabStrip().getTabAt(3).getText().toString());
  }

  @Test
  public void aTappedTabShowsItsPage() throws Exception {
    open("Incidents");
    UserSteps.await(() -> tabStrip().getTabCount() == 3);
    ((LinearLayout) tabStrip().getChildAt(0)).getChildAt(1).performClick();
    // The pager's index follows the tab index: second tab, item 1.
    UserSteps.await(() -> pages().getCurrentItem() == 1);
    assertEquals(1, tabStrip().getSelectedTabPosition());
  }

  @Test
  public void aSegmentedFormShowsItsSegmentsInsteadOfTabs() throws Exception {
    open("Service desk");
    RecyclerView segments = form().getView().findViewById(R.id.segment_list);
    UserSteps.await(() -> segments.isShown() && segments.getChildCount() == 2);
    // A segmented form hides the tab strip completely (GONE) and shows a two-row segment list
    // instead.
    assertEquals(View.GONE, tabStrip().getVisibility());
    assertNotNull(UserSteps.viewWithText(tabs, "Hours"));
    ((View) UserSteps.viewWithText(tabs, "All problems").getParent().getParent().getParent()).performClick();
    UserSteps.await(() -> pages().getCurrentItem() == 2);
    // The segment header leads back to the first page, index 0.
    form().getView().findViewById(R.id.segment_header).performClick();
    UserSteps.await(() -> pages().getCurrentItem() == 0);
  }

  @Test
  public void aFormGivenWholeOpensAsAStaticScreen() throws Exception {
    open("Service desk");
    // The template loads asynchronously in the view model, so the test waits for it before reusing
    // it.
    UserSteps.await(() -> form().getViewModel().getTemplate() != null);
    TemplateModel template = form().getViewModel().getTemplate();
    // The whole template is passed with a document id and null; the screen built this way reports
    // the destination id "FORM", not the document's id.
    tabs.getNavigatorProvider().get().navigate(FormScreenFragment.newStaticScreen(template, "doc_service_desk", null));
    awaitDocument("FORM");
    RecyclerView segments = form().getView().findViewById(R.id.segment_list);
    UserSteps.await(() -> segments.isShown() && segments.getChildCount() == 2);
    assertNotNull(UserSteps.viewWithText(tabs, "Hours"));
    // The first segment's page loads its cells after the segments show.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "8:00 to 18:00") != null);
  }

  @Test
  public void theActionHeaderRunsItsAction() throws Exception {
    open("Incidents");
    // Waiting for the header's text ensures the header is bound before it is tapped.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "See what is still open") != null);
    form().getView().findViewById(R.id.action_header).performClick();
    awaitDocument("doc_open_incidents");
  }

  @Test
  public void theOverflowMenuRunsAButtonOfTheForm() throws Exception {
    open("Incidents");
    UserSteps.await(() -> tabs.findViewById(R.id.option_menu) != null);
    tabs.findViewById(R.id.option_menu).performClick();
    UserSteps.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    // The sheet's list is the first child of the design_bottom_sheet container.
    ListView buttons = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.design_bottom_sheet)).getChildAt(0);
    // Exactly one button is expected, labelled "Problems"; tapping item 0 must open doc_problems.
    UserSteps.await(() -> buttons.getChildCount() == 1);
    assertEquals("Problems", ((TextView) buttons.getChildAt(0)).getText().toString());
    buttons.performItemClick(buttons.getChildAt(0), 0, 0);
    awaitDocument("doc_problems");
  }

  @Test
  public void theScreenAlertsPrimaryButtonRunsItsAction() throws Exception {
    open("Problems");
    // Opening Problems shows an alert by itself; its positive button carries the action tested
    // below.
    AlertDialog alert = screenAlert();
    assertEquals("Show incidents", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    awaitDocument("doc_open_incidents");
  }

  @Test
  public void theAlertIconShowsItsBadgeAndOpensTheAlerts() throws Exception {
    open("Problems");
    // The negative button dismisses the alert without acting, so the badge and menu can be
    // checked.
    screenAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    UserSteps.await(() -> tabs.findViewById(R.id.alert_badge) != null && tabs.findViewById(R.id.alert_badge).isShown());
    // A one-element array gives the lambda a counter it can change; a tap is made on polls 0, 25,
    // 50 and so on, until the destination becomes ALERTS.
    int[] polls = {0};
    UserSteps.await(() -> {
      // The menu is built again as the screen settles; a tap on an item on its way out is lost, so
      // the user taps again.
      if (polls[0]++ % 25 == 0 && tabs.findViewById(R.id.alert) != null) {
        tabs.findViewById(R.id.alert).performClick();
      }
      return "ALERTS".equals(tabs.getNavigatorProvider().get().getDestination().getId());
    });
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Printers on floor 3 are out of service.") != null);
    assertNotNull(UserSteps.viewWithText(tabs, "Known problem"));
  }

  @Test
  public void pullingToRefreshFetchesTheDocumentAgain() throws Exception {
    open("Incidents");
    UserSteps.await(() -> tabStrip().getTabCount() == 3);
    // The document is renamed in the stub before the pull, so the refreshed tab title shows
    // whether a new fetch happened.
    document("doc_incident_overview").addProperty("Name", "Summary");
    SwipeRefreshLayout refresh = form().getView().findViewById(R.id.swipe_refresh);
    long now = SystemClock.uptimeMillis();
    float x = refresh.getWidth() / 2f;
    // The synthetic drag goes down at y=10, moves in 20-pixel steps to y=1000 (50 moves, each
    // timed y milliseconds after the down), then lifts at 1000. This is far enough to start the
    // spinner.
    refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
    for (int y = 20; y <= 1000; y += 20) {
      refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
    }
    refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
    assertTrue(refresh.isRefreshing());
    // The pull ends in a view animation that Robolectric doesn't finish; at its end the spinner calls the screen's refresh.
    form().onRefresh();
    // String.valueOf copes with a null tab text while the tabs are being rebuilt; the spinner must
    // also have stopped.
    UserSteps.await(() -> "Summary".equals(String.valueOf(tabStrip().getTabAt(0).getText())) && !refresh.isRefreshing());
    // The page made again shows the refreshed document's cells.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Service desk") != null);
  }

  @Test
  public void aDocumentTheInstanceDoesNotHoldShowsTheLoadErrorAndTheEmptyState() throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Problems") != null);
    // The document is removed from the stub before the tap, so the form's fetch finds nothing.
    server.getData().getAsJsonArray("documents").remove(document("doc_problems"));
    ((View) UserSteps.viewWithText(tabs, "Problems").getParent()).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, tabs.getString(R.string.err_loading_document)) != null);
    UserSteps.await(() -> UserSteps.viewWithText(tabs, tabs.getString(R.string.empty_state_title)) != null);
    // None of the Problems pages, such as its "Open incidents" tab, may appear.
    assertNull(UserSteps.viewWithText(tabs, "Open incidents"));
  }

  @Test
  public void offlineAnActionNotAvailableOfflineShowsTheBanner() throws Exception {
    open("Incidents");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "See what is still open") != null);
    // The switch is made only after the header's text shows, so the form has already loaded while
    // online.
    offlineMode.setOfflineMode(false);
    UserSteps.await(offlineMode::isOfflineNow);
    form().getView().findViewById(R.id.action_header).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, tabs.getString(R.string.offline_action_unavailable)) != null);
    // The banner stays until the user closes it.
    ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    assertNotNull(UserSteps.viewWithText(tabs, tabs.getString(R.string.offline_action_unavailable)));
    // The destination is unchanged, so the header's action did not navigate while offline.
    assertEquals("doc_incidents", tabs.getNavigatorProvider().get().getDestination().getId());
  }
}
