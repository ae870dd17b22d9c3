/*
 * Drives the app's home page and applications tab end to end under Robolectric. Each test logs the
 * test user in against a freshly started instance server, waits for the first incident row, then
 * taps carousel items, buttons, section rows, tabs or chart cards. It then waits for the expected
 * document screen, title or text. Navigation is checked through the navigator's current
 * destination id together with the fragment in the container, favorites through the JSON the
 * server holds, and chart cards by scrolling the page's list until a card is laid out. tearDown
 * logs out if a session remains and stops the server, so each test starts from a new session.
 */
package app.alp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.RecyclerView;
import app.document.ui.AbstractDocumentFragment;
import com.google.gson.JsonArray;
import com.zennetec.mobilesky.repository.TabBarRepository;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.rest.models.application.report.documents.DocumentGson;
import com.zennetec.sdk.rest.models.general.Redirection;
import com.zennetec.support.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The home page (ALP tab) with its sections and chart cards, and the applications tab of abel.tuter, from the stub instance. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFlowTest {
  /**
   * Started before each test and stopped after it; its data holds the favorites JSON the toggle
   * test reads.
   */
  private InstanceServer server;
  /**
   * The activity the login lands on; every lookup, tab tap and navigator call goes through it.
   */
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    // The cast holds only if the login ends on the tabbed screen.
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    // Waiting for INC0001 means each test starts once the home page's section has loaded, so the
    // texts it asserts on can already be found.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0001") != null);
  }

  @After
  public void tearDown() {
    // Logout is skipped when no session is left; the server is stopped either way.
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** Waits for the tab to show the document's screen. */
  private void awaitDocument(String documentId) throws Exception {
    // The destination id alone doesn't show the screen is displayed, so the second wait also needs
    // the container to hold a document fragment.
    UserSteps.await(() -> documentId.equals(tabs.getNavigatorProvider().get().getDestination().getId()));
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AbstractDocumentFragment);
  }

  private AlpFragment homePage() {
    // The cast holds only while the home tab's fragment is in the container; after another tab is
    // opened it would fail.
    return (AlpFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  @Test
  public void theHomePageShowsItsSections() {
    // None of the four texts is awaited, since setUp already waited for the page to load.
    assertNotNull(UserSteps.viewWithText(tabs, "Service desk hours"));
    assertNotNull(UserSteps.viewWithText(tabs, "Report an incident"));
    assertNotNull(UserSteps.viewWithText(tabs, "Open incidents"));
    assertNotNull(UserSteps.viewWithText(tabs, "Printer jams"));
    // The section's document lists only the records in its filter's state.
    assertNull(UserSteps.viewWithText(tabs, "INC0003"));
  }

  @Test
  public void aCarouselItemRunsItsAction() throws Exception {
    ((View) UserSteps.viewWithText(tabs, "Service desk hours").getParent()).performClick();
    awaitDocument("doc_incidents");
  }

  @Test
  public void anItemLeadingToADocumentTheInstanceDoesNotHoldSaysSo() throws Exception {
    // This item is awaited before the tap, as it may show later than the rows setUp waited for.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Known problems") != null);
    ((View) UserSteps.viewWithText(tabs, "Known problems").getParent()).performClick();
    // Instead of opening a screen, the app shows its no-applet error text.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, tabs.getString(R.string.err_push_no_applet_found)) != null);
  }

  @Test
  public void theMediaButtonRunsItsAction() throws Exception {
    UserSteps.viewWithText(tabs, "Report an incident").performClick();
    awaitDocument("doc_incidents");
  }

  @Test
  public void anItemOfASectionAndItsSeeAllOpenTheirDocuments() throws Exception {
    // Fetched once and reused to go back after the first document opens.
    DynamicMenuNavigator navigator = tabs.getNavigatorProvider().get();
    ((View) UserSteps.viewWithText(tabs, "INC0002").getParent()).performClick();
    awaitDocument("doc_open_incidents");
    // Going back returns to the home page, whose See all link must show again before it can be
    // tapped.
    navigator.goBack();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "See all") != null);
    UserSteps.viewWithText(tabs, "See all").performClick();
    // The row and See all both lead to the same document id.
    awaitDocument("doc_open_incidents");
  }

  @Test
  public void offlineASectionSaysItIsNotAvailable() throws Exception {
    homePage().getOfflineModeManager().setOfflineMode(false);
    // The null check keeps the poll from failing while the container holds no fragment.
    UserSteps.await(() -> homePage() != null && homePage().getOfflineModeManager().isOfflineNow());
    // A one-element array lets the lambda count its polls, since a captured local must be
    // effectively final.
    int[] polls = {0};
    UserSteps.await(() -> {
      // the sections take their offline taps once rebound for offline; until then the user taps again
      if (polls[0]++ % 25 == 0) {
        // Starting at 0, the row is tapped on polls 0, 25, 50 and so on, leaving the page time to
        // rebind between taps instead of tapping on every poll.
        UserSteps.viewWithText(tabs, "Open incidents").performClick();
      }
      return UserSteps.viewWithText(tabs, "Open incidents is not available offline.") != null;
    });
  }

  @Test
  public void aRedirectionToTheAlpOpensItsHomePage() throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
    // Tab 3 shows Inbox; waiting for its title makes the redirection start from a tab other than
    // home.
    UserSteps.await(() -> "Inbox".contentEquals(tabs.getTitle()));
    // The redirection is parsed with the documents' own Gson from JSON of type TO_ALP naming the
    // ALP id home; the two other arguments are passed as null.
    new ActionManager(tabs).openRedirection(DocumentGson.GSON.fromJson(
        "{\"Type\": \"TO_ALP\", \"Destination\": {\"AlpId\": \"home\"}}", Redirection.class), null, null);
    // The home page's content appears while the title stays Inbox, so the redirection shows the
    // page without changing the selected tab.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Printer jams") != null);
    assertEquals("Inbox", tabs.getTitle().toString());
  }

  @Test
  public void openingTheAlpTabShowsItFromAnotherTab() throws Exception {
    // Taken from the home page before switching away, as homePage() no longer returns the ALP
    // fragment once another tab fills the container.
    TabBarRepository repository = homePage().getTabBarRepository();
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(4).performClick();
    UserSteps.await(() -> "Settings".contentEquals(tabs.getTitle()));
    repository.openAlpTab("home");
    UserSteps.await(() -> "Home".contentEquals(tabs.getTitle()));
  }

  @Test
  public void theApplicationsTabListsTheApplicationsAndOpensOne() throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    // Once Problems shows, Incidents is asserted without a further wait.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Problems") != null);
    assertNotNull(UserSteps.viewWithText(tabs, "Incidents"));
    ((View) UserSteps.viewWithText(tabs, "Problems").getParent()).performClick();
    awaitDocument("doc_problems");
  }

  @Test
  public void theFavoriteToggleSavesAndRemovesAnApplication() throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Problems") != null);
    // Set by the adapter observer's onChanged and read by the wait below; an array so the
    // anonymous class can write it.
    boolean[] published = new boolean[1];
    View list = favoriteToggleOf("Problems");
    // Climbs from the toggle through its parents to the list holding the rows, so its adapter can
    // be observed.
    while (!(list instanceof RecyclerView)) {
      list = (View) list.getParent();
    }
    // the app's own list of favorites has the new one once the rows are told of it
    ((RecyclerView) list).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        published[0] = true;
      }
    });
    favoriteToggleOf("Problems").performClick();
    // Both must hold: the rows were notified, and the server's favorites contain the document id
    // as a quoted JSON string.
    UserSteps.await(() -> published[0] && favoritesText().contains("\"doc_problems\""));
    // The toggle is looked up again on each poll, as rebinding may put the row in another view.
    UserSteps.await(() -> ((ToggleButton) favoriteToggleOf("Problems")).isChecked());
    favoriteToggleOf("Problems").performClick();
    // Removal is awaited on the server's data; the toggle is then expected to be unchecked without
    // a wait.
    UserSteps.await(() -> !favoritesText().contains("\"doc_problems\""));
    assertFalse(((ToggleButton) favoriteToggleOf("Problems")).isChecked());
  }

  /** The favorite toggle of the application row showing the name (rows are rebound as favorites change). */
  private View favoriteToggleOf(String name) {
    // Two levels up from the name's text view is the row, and the toggle is searched below it;
    // this relies on the row nesting the text two levels deep.
    return ((View) UserSteps.viewWithText(tabs, name).getParent().getParent()).findViewById(R.id.favoriteToggleButton);
  }

  /** The chart card of the home page's section at the position, once laid out. */
  private View chartCard(int position) throws Exception {
    // The fragment's root view is the RecyclerView holding the page's sections.
    RecyclerView page = (RecyclerView) homePage().getView();
    UserSteps.await(() -> {
      // Scrolled on each look, as the section's rows may come after the first scroll.
      page.scrollToPosition(position);
      // A card counts as ready once its holder exists, it has an error view, and either the chart
      // or the error message shows, which covers both the loaded card and the no-permission card.
      return page.findViewHolderForAdapterPosition(position) != null
          && page.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.errorMessageView) != null
          && (page.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chart).isShown()
              || page.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.errorMessageView).isShown());
    });
    return page.findViewHolderForAdapterPosition(position).itemView;
  }

  private static void tap(View view, float x, float y) {
    // A down and an up at the same point, both with time 0, make one tap without movement.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
  }

  /** The texts shown in the view and below it, in order. */
  private static List<String> texts(View view) {
    // Collects depth first in child order, so a legend with New then Resolved gives [New,
    // Resolved]; views that are neither a TextView nor a ViewGroup add nothing.
    List<String> texts = new ArrayList<>();
    if (view instanceof TextView) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts;
  }

  @Test
  public void aChartCardShowsItsSeries() throws Exception {
    // Position 3 of the page's list holds the Incidents by priority card.
    View card = chartCard(3);
    assertEquals("Incidents by priority", ((TextView) card.findViewById(R.id.lineChartTitle)).getText().toString());
    // The legend and the chips list the same two series in the same order.
    assertEquals(Arrays.asList("New", "Resolved"), texts(card.findViewById(R.id.legend)));
    assertEquals(Arrays.asList("New", "Resolved"), texts(card.findViewById(R.id.chip_group)));
  }

  @Test
  public void uncheckingAChipHidesItsSeries() throws Exception {
    View card = chartCard(3);
    ((ViewGroup) card.findViewById(R.id.chip_group)).getChildAt(1).performClick();
    // Clicking the second chip (index 1, Resolved) leaves only New in the legend; the check polls
    // because the legend may update later.
    UserSteps.await(() -> texts(card.findViewById(R.id.legend)).equals(Collections.singletonList("New")));
  }

  @Test
  public void aTappedPointShowsItsValueAndDrillsDownToItsRecords() throws Exception {
    View card = chartCard(3);
    View chart = card.findViewById(R.id.secondary_chart);
    // A tap a quarter of the way across the chart at y 0 selects the point whose value, 1, then
    // shows on the chart and in the header.
    tap(chart, chart.getWidth() / 4f, 0);
    assertEquals("1", ((TextView) card.findViewById(R.id.chart_value)).getText().toString());
    assertEquals("1", ((TextView) card.findViewById(R.id.header_value)).getText().toString());
    // Tapping the header drills down from the selected point to the incidents document.
    card.findViewById(R.id.chart_header).performClick();
    awaitDocument("doc_incidents");
  }

  @Test
  public void aReportTheUserMayNotSeeShowsTheNoPermissionText() throws Exception {
    // Position 4 holds a report the user may not see; chartCard accepts it once its error message
    // shows.
    View card = chartCard(4);
    assertEquals(tabs.getString(R.string.err_no_permission_for_content),
        ((TextView) card.findViewById(R.id.errorMessageView)).getText().toString());
    assertEquals(View.GONE, card.findViewById(R.id.chart).getVisibility());
  }

  /** The user's favorites on the instance as text, read again when the instance writes them meanwhile. */
  private String favoritesText() {
    // Loops until one read completes without a ConcurrentModificationException, which toString can
    // raise while the server changes the array.
    while (true) {
      try {
        return favorites().toString();
      } catch (java.util.ConcurrentModificationException writing) {
        // the instance is changing the list; read it again
      }
    }
  }

  private JsonArray favorites() {
    // An empty array when the data has no favorites object or no entry for the user, so the
    // contains checks read false instead of failing.
    return server.getData().has("favorites") && server.getData().getAsJsonObject("favorites").has("abel.tuter")
        ? server.getData().getAsJsonObject("favorites").getAsJsonArray("abel.tuter") : new JsonArray();
  }
}
