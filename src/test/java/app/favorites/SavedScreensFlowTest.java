/*
 * Drives the Saved tab and the bookmark button under Robolectric against a freshly started
 * instance server. After the test user logs in, tests open tab 2, read the titles of the rows
 * shown, sort, rename, delete and open saved screens, bookmark documents from the applications
 * tab, and pull to refresh. Changes are checked both in the list shown and in the favorites JSON
 * the server holds for the user, whose stored order can differ from the list's order. Dialogs are
 * found through Robolectric's dialog shadow; the name dialog is told apart from other alerts
 * because it holds an EditText.
 */
package app.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.alp.ui.AlpFragment;
import app.alp.ui.ApplicationsFragment;
import app.form.screen.FormScreenFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.ui.documents.templates.list.ListTemplateFragment;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The Saved tab of abel.tuter (the saved screens of the stub instance) and bookmarking a document screen. */
@RunWith(RobolectricTestRunner.class)
public class SavedScreensFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0001") != null);
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /**
   * As the tests use it, index 1 is the applications tab and index 2 the Saved tab.
   */
  private void openTab(int index) {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(index).performClick();
  }

  /** The titles the Saved tab lists, in order. */
  private List<String> savedTitles() {
    RecyclerView list = tabs.findViewById(R.id.rv_favorites);
    List<String> titles = new ArrayList<>();
    // Empty while the list is missing or hidden, so a wait keeps polling until the Saved tab
    // shows; only rows laid out as children are read, not the whole adapter.
    for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
      titles.add(((TextView) list.getChildAt(i).findViewById(R.id.favorite_title)).getText().toString());
    }
    return titles;
  }

  private void awaitSaved(String... titles) throws Exception {
    // Compares in order, so the wait also covers a sort or reload that reorders the rows.
    UserSteps.await(() -> savedTitles().equals(Arrays.asList(titles)));
  }

  /** The row of the Saved tab showing the title. */
  private View savedRow(String title) {
    // Two levels up from the title's text view is the row holding the edit and delete buttons.
    return (View) UserSteps.viewWithText(tabs, title).getParent().getParent();
  }

  /** The titles of the user's favorites on the instance. */
  private List<String> instanceTitles() {
    List<String> titles = new ArrayList<>();
    // Reads the user's favorites array directly, so the server data must hold that entry.
    for (JsonElement favorite : server.getData().getAsJsonObject("favorites").getAsJsonArray("abel.tuter")) {
      titles.add(favorite.getAsJsonObject().get("Title").getAsString());
    }
    return titles;
  }

  private AlertDialog dialog() throws Exception {
    // Waits for the latest dialog to be a showing AlertDialog, such as the sort dialog.
    UserSteps.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** The name field of the name dialog showing. */
  private EditText nameField() throws Exception {
    UserSteps.await(() -> nameDialog() != null);
    return findEditText(nameDialog().getWindow().getDecorView());
  }

  /** The name dialog showing, or null (a screen's alert may show over it or under it). */
  private static AlertDialog nameDialog() {
    // Every shown dialog is searched, not just the latest, since another alert can sit above the
    // name dialog.
    for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog instanceof AlertDialog && dialog.isShowing() && findEditText(dialog.getWindow().getDecorView()) != null) {
        return (AlertDialog) dialog;
      }
    }
    return null;
  }

  /** Types the name into the name dialog showing and confirms it. */
  private void enterName(String name) throws Exception {
    nameField().setText(name);
    nameDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
  }

  private static EditText findEditText(View view) {
    // Depth first; the first EditText in child order is returned.
    if (view instanceof EditText) {
      return (EditText) view;
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Picks the order at the position in the sort dialog the sort label opens. */
  private void sortBy(int position) throws Exception {
    tabs.findViewById(R.id.tv_sortType).performClick();
    // The item click passes null as the view and the position as both the position and the id.
    dialog().getListView().performItemClick(null, position, position);
  }

  @Test
  public void theSavedTabListsTheSavedScreensRecentlyViewedFirst() throws Exception {
    openTab(2);
    // With no sort chosen, the order is recently viewed.
    awaitSaved("Incidents board", "Service desk", "Active queue");
    assertEquals("Recently viewed", ((TextView) tabs.findViewById(R.id.tv_sortType)).getText().toString());
  }

  @Test
  public void theSortOrdersChangeTheList() throws Exception {
    openTab(2);
    awaitSaved("Incidents board", "Service desk", "Active queue");
    // Positions 1 to 3 give the other orders, each reordering the three titles.
    sortBy(1);
    awaitSaved("Incidents board", "Active queue", "Service desk");
    assertEquals("Date saved: new to old", ((TextView) tabs.findViewById(R.id.tv_sortType)).getText().toString());
    sortBy(2);
    awaitSaved("Service desk", "Active queue", "Incidents board");
    sortBy(3);
    awaitSaved("Active queue", "Incidents board", "Service desk");
    // Position 0 brings back the default recently viewed order.
    sortBy(0);
    awaitSaved("Incidents board", "Service desk", "Active queue");
  }

  @Test
  public void renameAndDeleteChangeTheInstancesList() throws Exception {
    openTab(2);
    awaitSaved("Incidents board", "Service desk", "Active queue");
    savedRow("Service desk").findViewById(R.id.favorite_edit).performClick();
    enterName("Desk hours");
    // After the rename, the server's array lists the renamed entry last, while the Saved tab keeps
    // it in its old place.
    UserSteps.await(() -> instanceTitles().equals(Arrays.asList("Incidents board", "Active queue", "Desk hours")));
    awaitSaved("Incidents board", "Desk hours", "Active queue");
    savedRow("Active queue").findViewById(R.id.favorite_delete).performClick();
    UserSteps.await(() -> instanceTitles().equals(Arrays.asList("Incidents board", "Desk hours")));
    awaitSaved("Incidents board", "Desk hours");
  }

  @Test
  public void aTappedSavedScreenOpensIt() throws Exception {
    openTab(2);
    awaitSaved("Incidents board", "Service desk", "Active queue");
    savedRow("Active queue").performClick();
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ListTemplateFragment
        && UserSteps.viewWithText(tabs, "INC0001") != null);
    // Active queue opens the open incidents list document.
    assertEquals("doc_open_incidents", tabs.getNavigatorProvider().get().getDestination().getId());
    // Back on the Saved tab, Active queue now comes first, since opening it made it the most
    // recently viewed.
    tabs.onBackPressed();
    awaitSaved("Active queue", "Incidents board", "Service desk");
    savedRow("Incidents board").performClick();
    // Incidents board opens a form screen; its Overview text shows the content has loaded.
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FormScreenFragment
        && UserSteps.viewWithText(tabs, "Overview") != null);
    assertEquals("doc_incidents", tabs.getNavigatorProvider().get().getDestination().getId());
  }

  /** Opens the application from the applications tab and taps its bookmark once it shows. */
  private void bookmark(String application) throws Exception {
    openTab(1);
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ApplicationsFragment
        && UserSteps.viewWithText(tabs, application) != null);
    ((View) UserSteps.viewWithText(tabs, application).getParent()).performClick();
    UserSteps.await(() -> tabs.findViewById(R.id.favorite) != null && tabs.findViewById(R.id.favorite).isShown()
        && tabs.findViewById(R.id.favorite).isEnabled());
    // The bookmark is tapped only once it is shown and enabled.
    tabs.findViewById(R.id.favorite).performClick();
  }

  @Test
  public void bookmarkingADocumentAddsItToTheSavedTab() throws Exception {
    bookmark("Problems");
    // The name dialog is prefilled with the document's title.
    assertEquals("Problems", nameField().getText().toString());
    enterName("My problems");
    // The confirmation offers a Show action, which opens the Saved tab.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "My problems saved to your saved screens") != null);
    assertTrue(instanceTitles().contains("My problems"));
    UserSteps.viewWithText(tabs, "Show").performClick();
    UserSteps.await(() -> savedTitles().contains("My problems"));
    assertEquals("Saved", tabs.getTitle().toString());
  }

  @Test
  public void theBookmarkOfASavedListRemovesItAndSavesItAgain() throws Exception {
    bookmark("Open incidents");
    // Open incidents is already saved as Active queue, so the first tap removes it from the
    // server's list.
    UserSteps.await(() -> !instanceTitles().contains("Active queue"));
    // The button's description turning back to Save screen shows the removal took effect; the next
    // tap saves the screen again under a new name.
    UserSteps.await(() -> tabs.findViewById(R.id.favorite) != null && tabs.findViewById(R.id.favorite).isEnabled()
        && "Save screen".contentEquals(tabs.findViewById(R.id.favorite).getContentDescription()));
    tabs.findViewById(R.id.favorite).performClick();
    enterName("Open work");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Open work saved to your saved screens") != null);
    UserSteps.viewWithText(tabs, "Show").performClick();
    UserSteps.await(() -> savedTitles().contains("Open work"));
    assertFalse(savedTitles().contains("Active queue"));
  }

  @Test
  public void pullingToRefreshShowsAScreenSavedElsewhereAndIsOffWhileOffline() throws Exception {
    // Taken while the home page still fills the container, before the Saved tab replaces it.
    OfflineModeManager offlineMode = ((AlpFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container))
        .getOfflineModeManager();
    openTab(2);
    awaitSaved("Incidents board", "Service desk", "Active queue");
    JsonObject saved = new JsonObject();
    saved.addProperty("FavoriteId", "fav_problems");
    saved.addProperty("DocumentId", "doc_problems");
    saved.addProperty("Title", "Problems");
    saved.addProperty("CreationDate", System.currentTimeMillis());
    saved.addProperty("LastUsedDate", System.currentTimeMillis());
    // Adds a favorite straight to the server's data, as if saved elsewhere; the Saved tab shows it
    // only after a refresh.
    server.getData().getAsJsonObject("favorites").getAsJsonArray("abel.tuter").add(saved);
    SwipeRefreshLayout refresh = tabs.findViewById(R.id.swipeRefreshLayout);
    assertTrue(refresh.isEnabled());
    // What the layout calls at the end of a pull (its animation doesn't finish under Robolectric).
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    // The rows that fit on the screen.
    awaitSaved("Problems", "Incidents board", "Service desk");
    // The wait below needs the app to be offline after this call.
    offlineMode.setOfflineMode(false);
    UserSteps.await(offlineMode::isOfflineNow);
    // Once offline, pull to refresh is disabled.
    UserSteps.await(() -> !refresh.isEnabled());
  }
}
