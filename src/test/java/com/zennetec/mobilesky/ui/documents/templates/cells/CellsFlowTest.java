/*
 * Drives the app in Robolectric against a local stub instance. Each test logs in, taps the second
 * entry of the tab bar and waits for the applications list, then opens an application and one of
 * its pages, finds a cell and acts on it. All helpers share the logged-in TabsActivity. openPage
 * returns the shown page's RecyclerView through cellsOfPage. cell and cellWith scroll that list
 * until the wanted holder is bound. awaitScreen waits for the navigator's destination and the
 * container fragment's arguments before a test reads them. tearDown always stops the server that
 * setUp started, logging out first only while still authenticated.
 */
package com.zennetec.mobilesky.ui.documents.templates.cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.form.screen.FormScreenFragment;
import com.google.android.material.tabs.TabLayout;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.support.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The cells pages of the Incidents and Problems documents of the stub instance, and what their cells do. */
@RunWith(RobolectricTestRunner.class)
public class CellsFlowTest {
  /**
   * Started anew for each test; its URL is the instance the app logs in to, and its data records
   * what the app sent back, such as download counts and posted records.
   */
  private InstanceServer server;
  /**
   * The activity returned by the login steps; every lookup, click and navigator query in the tests
   * goes through it.
   */
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    // The server must be running before logIn, which needs its URL to reach the instance.
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    // The line before taps tab-bar child 1; waiting for the "Incidents" entry to appear makes
    // every test start from a loaded applications list.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Incidents") != null);
  }

  @After
  public void tearDown() {
    // Logging out only while authenticated keeps teardown from failing after a test that already
    // signed out; the server is stopped in either case.
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** Opens the application and its page of that title; returns the page's cells. */
  private RecyclerView openPage(String application, int page) throws Exception {
    ((View) UserSteps.viewWithText(tabs, application).getParent()).performClick();
    // Waits until the tab layout exists and has more than `page` tabs, so getTabAt(page) below
    // finds one: page 1 needs at least 2 tabs.
    UserSteps.await(() -> tabs.findViewById(R.id.tabs) != null && ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount() > page);
    ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(page).select();
    // The page's cells load asynchronously, so the wait holds until the shown page has its list
    // and the adapter has at least one item.
    UserSteps.await(() -> cellsOfPage() != null && cellsOfPage().getAdapter().getItemCount() > 0);
    return cellsOfPage();
  }

  /** The cells list of the page shown. */
  private RecyclerView cellsOfPage() {
    ViewPager pager = tabs.findViewById(R.id.view_pager);
    // Asking the pager's adapter to instantiate the current position yields the shown page's
    // fragment. Its view is null until the fragment has created it, and then null is returned so
    // the callers' waits keep polling.
    View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    return page == null ? null : page.findViewById(R.id.recycler_view);
  }

  /** Scrolls the cells to the one with that title and returns its view. */
  private View cell(RecyclerView cells, String title) throws Exception {
    // Walks adapter positions in order and returns the first cell whose title_text matches; cells
    // without a title view are skipped. Scrolling first makes the list bind a holder for that
    // position, since only laid-out positions have one.
    for (int i = 0; i < cells.getAdapter().getItemCount(); i++) {
      cells.scrollToPosition(i);
      int position = i;
      // position is a fixed copy of i for the lambda; the wait lasts until the scroll has laid out
      // a holder there.
      UserSteps.await(() -> cells.findViewHolderForAdapterPosition(position) != null);
      View view = cells.findViewHolderForAdapterPosition(i).itemView;
      TextView titleText = view.findViewById(R.id.title_text);
      // contentEquals compares characters only, so a title held as styled text still matches.
      if (titleText != null && title.contentEquals(titleText.getText())) {
        return view;
      }
    }
    // Reached when no position matched, including when the adapter is empty.
    throw new AssertionError("No cell " + title);
  }

  /** Scrolls the cells to the first one holding a view of that id and returns its view. */
  private View cellWith(RecyclerView cells, int viewId) throws Exception {
    // Same scan as cell, but it matches on a view id found anywhere in the cell's tree, so the
    // first cell holding, say, a video view wins.
    for (int i = 0; i < cells.getAdapter().getItemCount(); i++) {
      cells.scrollToPosition(i);
      int position = i;
      UserSteps.await(() -> cells.findViewHolderForAdapterPosition(position) != null);
      if (cells.findViewHolderForAdapterPosition(i).itemView.findViewById(viewId) != null) {
        return cells.findViewHolderForAdapterPosition(i).itemView;
      }
    }
    throw new AssertionError("No such cell");
  }

  /** Waits for the tab to show the static screen of that type; returns its fragment. */
  private Fragment awaitScreen(String type) throws Exception {
    // All three conditions must hold: the navigator's destination id equals the type, the
    // container holds a fragment, and that fragment has arguments. webViewUrl reads the arguments
    // right away, so waiting for them matters.
    UserSteps.await(() -> type.equals(tabs.getNavigatorProvider().get().getDestination().getId())
        && tabs.getSupportFragmentManager().findFragmentById(R.id.container) != null
        && tabs.getSupportFragmentManager().findFragmentById(R.id.container).getArguments() != null);
    return tabs.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  private String webViewUrl(Fragment screen) {
    // The webview screen gets its URL model as a parcelable argument under this key; getFullUrl
    // gives the whole address the tests compare.
    return ((UrlModel) screen.getArguments().getParcelable("extra_url_model")).getFullUrl();
  }

  @Test
  public void aLinkInATextCellOpensTheLinksScreen() throws Exception {
    TextView value = cell(openPage("Incidents", 0), "Service desk").findViewById(R.id.value_text);
    assertEquals("Open around the clock this week: hours and contacts", value.getText().toString());
    // Collects the clickable spans over the whole text, and clicking the first one acts as the
    // user's tap on the link. It must lead to the in-app webview screen showing the instance's
    // page.
    ClickableSpan[] links = ((Spanned) value.getText()).getSpans(0, value.length(), ClickableSpan.class);
    links[0].onClick(value);
    assertEquals(server.getUrl() + "/kb/service_desk", webViewUrl(awaitScreen("CABRILLO_WEBVIEW")));
  }

  @Test
  public void aTemplateActionOpensTheNextFormScreen() throws Exception {
    // Tapping this cell on the second Problems page must navigate to a form screen. The checks
    // that follow wait for that screen's content to load.
    cell(openPage("Problems", 1), "Incidents behind these problems").performClick();
    assertEquals(FormScreenFragment.class, awaitScreen("FORM_SCREEN").getClass());
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Service desk") != null);
    assertNotNull(UserSteps.viewWithText(tabs, "Incidents"));
  }

  @Test
  public void anEmailActionStartsTheComposer() throws Exception {
    IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
    mail.addCategory(Intent.CATEGORY_DEFAULT);
    mail.addDataScheme("mailto");
    ComponentName mailApp = new ComponentName("stubs.mail", "stubs.mail.Compose");
    shadowOf(tabs.getPackageManager()).addActivityIfNotPresent(mailApp);
    shadowOf(tabs.getPackageManager()).addIntentFilterForActivity(mailApp, mail);
    cell(openPage("Incidents", 0), "Write to the service desk").performClick();
    UserSteps.await(() -> shadowOf(tabs).peekNextStartedActivity() != null);
    // The started intent carries the composer intent in EXTRA_INTENT, so the assertions read that
    // inner intent.
    Intent composer = shadowOf(tabs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SENDTO, composer.getAction());
    assertEquals("servicedesk@example.org", composer.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    assertEquals("Incidents", composer.getStringExtra(Intent.EXTRA_SUBJECT));
  }

  @Test
  public void aPhoneActionShowsThePhoneChoices() throws Exception {
    cell(openPage("Incidents", 0), "Call the service desk").performClick();
    // Waits until the latest dialog is an AlertDialog and is showing; its list adapter holds the
    // choices for the phone number.
    UserSteps.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    ListAdapter choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
    // Order is checked as well: item 0 is the call and item 1 the message.
    assertEquals("Call +15550100", choices.getItem(0).toString());
    assertEquals("Send a message to +15550100", choices.getItem(1).toString());
  }

  @Test
  public void aLinkToAnotherHostOpensTheBrowserAndOneToTheInstanceStaysInTheApp() throws Exception {
    RecyclerView cells = openPage("Incidents", 0);
    cell(cells, "Service status").performClick();
    // The browser starts on a background thread, maybe as a page asks for a permission: each screen
    // started is taken as it comes (the latest first), so none is lost, until the browser is one.
    List<String> opened = new ArrayList<>();
    UserSteps.await(() -> {
      for (Intent next; (next = shadowOf(tabs).getNextStartedActivity()) != null; ) {
        if (Intent.ACTION_VIEW.equals(next.getAction())) {
          opened.add(next.getDataString());
        }
      }
      return !opened.isEmpty();
    });
    // Exactly one VIEW intent, the external URL, must have been started; a second one would fail
    // this equality.
    assertEquals(Collections.singletonList("https://status.example.org/"), opened);
    // Reuses the cells from the first openPage. A link to the instance's own host starts no VIEW
    // intent and ends on the in-app webview screen.
    cell(cells, "Knowledge base").performClick();
    assertEquals(server.getUrl() + "/kb/home", webViewUrl(awaitScreen("CABRILLO_WEBVIEW")));
  }

  @Test
  public void aVideoCellPlaysItsVideoAndTheInstanceCountsThePlay() throws Exception {
    // The video cell is found by its video view, and clicking that view starts a player activity;
    // UserSteps.open builds the activity from the started intent so its views can be checked.
    cellWith(openPage("Incidents", 0), R.id.video_view).findViewById(R.id.video_view).performClick();
    Activity player = UserSteps.open(shadowOf(tabs).getNextStartedActivity());
    assertEquals(View.VISIBLE, player.findViewById(R.id.video_view).getVisibility());
    String video = server.getUrl() + "/media/report_an_incident.mp4";
    // The stub server counts downloads per URL under "downloads". The wait holds until the video's
    // entry exists, and then the count must be exactly 1.
    UserSteps.await(() -> server.getData().has("downloads") && server.getData().getAsJsonObject("downloads").has(video));
    assertEquals(1, server.getData().getAsJsonObject("downloads").get(video).getAsInt());
  }

  @Test
  public void aWorkflowCellShowsTheStatesWithTheRecordsCurrentOne() throws Exception {
    ViewGroup states = cellWith(openPage("Problems", 1), R.id.workflow_container).findViewById(R.id.workflow_container);
    // One child per workflow state; the label at index 1 is the record's current state.
    assertEquals(4, states.getChildCount());
    assertEquals("Assessed", ((TextView) states.getChildAt(1).findViewById(R.id.label_text)).getText().toString());
    // The accessible description lists the four labels in order, marks the current one, and ends
    // with a space; it must match character for character.
    assertEquals("New, current state Assessed Resolved Closed ", states.getContentDescription().toString());
  }

  @Test
  public void aPdfCellShowsItsFirstPageAndOpensThePdf() throws Exception {
    View pdf = cellWith(openPage("Incidents", 0), R.id.preview_container);
    // The preview renders asynchronously, so the page counter is read only once the container is
    // shown.
    UserSteps.await(() -> pdf.findViewById(R.id.preview_container).isShown());
    assertEquals("1 of 1", ((TextView) pdf.findViewById(R.id.pages_text)).getText().toString());
    pdf.findViewById(R.id.thumbnail_image).performClick();
    // Tapping the thumbnail starts a viewer activity, which is built here so its toolbar title can
    // be read.
    Activity viewer = UserSteps.open(shadowOf(tabs).getNextStartedActivity());
    assertEquals("Service desk guide", ((TextView) viewer.findViewById(R.id.toolbar_title)).getText().toString());
  }

  @Test
  public void theViewOfAnAlertBannerOpensTheAlerts() throws Exception {
    cell(openPage("Incidents", 0), "Start work on new incidents").performClick();
    // The cell's action shows a banner counting the messages. Its "View" button leads to the
    // alerts screen, where both entries must appear.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "You have 2 messages") != null);
    UserSteps.viewWithText(tabs, "View").performClick();
    awaitScreen("ALERTS");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0001 is in progress") != null);
    assertNotNull(UserSteps.viewWithText(tabs, "INC0002 is in progress"));
  }
}
