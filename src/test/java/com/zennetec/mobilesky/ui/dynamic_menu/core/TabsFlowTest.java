/*
 * Logs in to a stub instance and checks the main screen built from the client configuration it
 * serves. The checks cover the five tab titles in the tab bar, the destination a tab opens, and
 * the drawer menu mirroring the tabs. They also cover a refresh that picks up a tab added to the
 * server's data, and the return to the environments screen after logout. tabTitles reads the bar's
 * children as TextViews in order.
 */
package com.zennetec.mobilesky.ui.dynamic_menu.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The main screen after login: the tabs and menu of the user's client, from the stub instance. */
@RunWith(RobolectricTestRunner.class)
public class TabsFlowTest {
  /**
   * Started anew for each test; refreshingReloadsTheClientFromTheServer edits its data while the
   * app runs.
   */
  private InstanceServer server;
  /**
   * The main screen returned by the login steps.
   */
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    // The tab bar fills after the client loads, so tests run only once all five tabs are there.
    UserSteps.await(() -> tabTitles().size() == 5);
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  private List<String> tabTitles() {
    LinearLayout bar = tabs.findViewById(R.id.tab_bar);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < bar.getChildCount(); i++) {
      titles.add(((TextView) bar.getChildAt(i)).getText().toString());
    }
    return titles;
  }

  @Test
  public void theTabsOfTheUsersClientShow() {
    // Titles in bar order, and the first tab is the one selected after login.
    assertEquals(Arrays.asList("Home", "Applications", "Saved", "Inbox", "Settings"), tabTitles());
    assertTrue(((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(0).isSelected());
  }

  @Test
  public void choosingATabOpensItsDestination() throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(4).performClick();
    // Tab 4 is Settings; the activity's title changing to it shows the switch happened, and its
    // destination is then read from the navigator.
    UserSteps.await(() -> "Settings".contentEquals(tabs.getTitle()));
    DynamicMenuNavigator navigator = tabs.getNavigatorProvider().get();
    assertEquals("SETTINGS_NOTIFICATION_PREFERENCES", navigator.getDestination().getId());
    // Pending fragment transactions are run first, so the container's fragment has been added when
    // checked.
    tabs.getSupportFragmentManager().executePendingTransactions();
    assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.container).isAdded());
  }

  @Test
  public void theDrawerListsTheMenuAndOpensATab() throws Exception {
    DrawerLayout drawer = tabs.findViewById(R.id.drawer_layout);
    ArrayList<View> menuButton = new ArrayList<>();
    // The menu button has no id to look up, so it is found in the toolbar by its content
    // description, the open_menu string.
    tabs.findViewById(R.id.toolbar).findViewsWithText(menuButton, tabs.getString(R.string.open_menu),
        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    menuButton.get(0).performClick();
    // settled moves the drawer's animation on at each poll, so the open state can be reached.
    UserSteps.await(() -> settled(drawer) && drawer.isDrawerOpen(GravityCompat.START));
    Menu menu = ((NavigationView) tabs.findViewById(R.id.navigation_view)).getMenu();
    List<String> items = new ArrayList<>();
    for (int i = 0; i < menu.size(); i++) {
      items.add(menu.getItem(i).getTitle().toString());
    }
    // The drawer menu lists the same titles as the tab bar, in the same order.
    assertEquals(tabTitles(), items);
    // The item with id 3 leads to Inbox, the title at index 3 of the tab list.
    menu.performIdentifierAction(3, 0);
    UserSteps.await(() -> settled(drawer) && !drawer.isDrawerOpen(GravityCompat.START));
    assertEquals("Inbox", tabs.getTitle().toString());
  }

  /** Moves the drawer on as a drawn frame does (nothing draws here). */
  private static boolean settled(DrawerLayout drawer) {
    // computeScroll advances the drawer's settling motion as a drawn frame would; the method
    // always returns true, so only the other condition in the wait decides.
    drawer.computeScroll();
    return true;
  }

  @Test
  public void refreshingReloadsTheClientFromTheServer() throws Exception {
    JsonObject tab = new JsonObject();
    tab.addProperty("Type", "NOTIFICATIONS");
    tab.addProperty("Title", "Approvals");
    // The new tab is appended to the server's tab bar data while the app runs, and only a reload
    // of the client can show it.
    server.getData().getAsJsonArray("tab_bar").add(tab);
    int[] polls = {0};
    UserSteps.await(() -> {
      // A refresh while another load of the client runs is dropped, so the user refreshes again.
      if (polls[0]++ % 10 == 0) {
        tabs.refreshTabs();
      }
      return tabTitles().contains("Approvals");
    });
  }

  @Test
  public void logoutReturnsToTheEnvironmentsScreen() throws Exception {
    // Logging out through the SDK, not the UI, must still make the app start the environments
    // activity, which is peeked without being taken off the queue.
    ServiceNowSdk.getInstance().logout();
    UserSteps.await(() -> {
      Intent next = shadowOf(tabs).peekNextStartedActivity();
      return next != null && EnvironmentsActivity.class.getName().equals(next.getComponent().getClassName());
    });
    assertFalse(ServiceNowSdk.getInstance().isAuthenticated());
  }
}
