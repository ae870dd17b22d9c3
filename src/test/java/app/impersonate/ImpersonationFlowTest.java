/*
 * Tests impersonation from the sheet opened by tapping the user's name in the drawer. Each test
 * starts its own stub instance and logs in a stub user. Starting or ending an impersonation
 * launches the sign-in chain of activities again; signInAgain follows Robolectric's queue of
 * started intents to reach the new tabs activity, and every later step must use that returned
 * activity instead of the old one. The other tests check that a user without the right sees the
 * sheet's error and stays signed in, and that a search with no match leaves the list empty.
 */
package app.impersonate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import stubs.browser.StubBrowser;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** From the drawer's user name, an impersonator searches a user, impersonates them and ends the impersonation. */
@RunWith(RobolectricTestRunner.class)
public class ImpersonationFlowTest {
  private InstanceServer server;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
  }

  @After
  public void tearDown() {
    // The SDK session lives in a shared singleton, so it is ended before the stub server stops.
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  @Test
  public void impersonatingAUserFromTheDrawerAndEndingIt() throws Exception {
    TabsActivity tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    openMenu(tabs, "Abel Tuter").findViewById(R.id.search_users_button).performClick();
    UserSteps.await(() -> tabs.findViewById(R.id.search_toolbar) != null);
    ((SearchView) tabs.findViewById(R.id.search_toolbar)).setQuery("anglin", false);
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Beth Anglin") != null);
    ((View) UserSteps.viewWithText(tabs, "Beth Anglin").getParent()).performClick();

    // Tapping a found user starts the impersonation, which relaunches the app's screens; every
    // later step uses this new activity.
    TabsActivity impersonating = signInAgain();
    // While impersonating, a write-back signed with the user's credentials is refused with a
    // banner instead of being sent.
    tapSensitiveWriteBack(impersonating);
    String refused = impersonating.getString(R.string.impersonation_action_unavailable);
    UserSteps.await(() -> UserSteps.viewWithText(impersonating, refused) != null);

    // Ending the impersonation relaunches the sign-in chain once more.
    openMenu(impersonating, "Beth Anglin").findViewById(R.id.end_impersonation_button).performClick();
    TabsActivity again = signInAgain();
    ((DrawerLayout) again.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    // Once the impersonation has ended, the first user's own name is back in the drawer.
    UserSteps.await(() -> UserSteps.viewWithText(again, "Abel Tuter") != null);
  }

  @Test
  public void aUserWhoMayNotImpersonateGetsTheMenusError() throws Exception {
    TabsActivity tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "beth.anglin", "anglin-pass");
    Dialog menu = openMenu(tabs, "Beth Anglin");
    // This user may not impersonate, so the end button answers with the sheet's error.
    menu.findViewById(R.id.end_impersonation_button).performClick();
    String error = tabs.getString(R.string.impersonate_error);
    UserSteps.await(() -> {
      ArrayList<View> found = new ArrayList<>();
      // The search runs in the sheet's own window, because the dialog's views are not part of the
      // activity's hierarchy.
      menu.getWindow().getDecorView().findViewsWithText(found, error, View.FIND_VIEWS_WITH_TEXT);
      return !found.isEmpty();
    });
    // The sheet stays open and the session survives the refused request.
    assertTrue(menu.isShowing());
    assertTrue(ServiceNowSdk.getInstance().isAuthenticated());
  }

  @Test
  public void aSearchWithNoMatchShowsTheEmptyList() throws Exception {
    TabsActivity tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    openMenu(tabs, "Abel Tuter").findViewById(R.id.search_users_button).performClick();
    // Waiting for the full list first means the search toolbar exists before the query is set.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Beth Anglin") != null);
    ((SearchView) tabs.findViewById(R.id.search_toolbar)).setQuery("nobody", false);
    UserSteps.await(() -> ((RecyclerView) tabs.findViewById(R.id.users_list)).getAdapter().getItemCount() == 0);
  }

  /** Opens the drawer and taps the signed-in user's name there; the impersonation menu shows as a sheet. */
  private static Dialog openMenu(TabsActivity tabs, String name) throws Exception {
    ((DrawerLayout) tabs.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    UserSteps.await(() -> UserSteps.viewWithText(tabs, name) != null);
    ((View) UserSteps.viewWithText(tabs, name).getParent()).performClick();
    // Polls until the newest dialog is a showing BottomSheetDialog, then returns that dialog.
    UserSteps.await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
        && ShadowDialog.getLatestDialog().isShowing());
    return ShadowDialog.getLatestDialog();
  }

  /** The session is logged out with its tokens kept; the launcher screen loads it again and goes on. */
  private static TabsActivity signInAgain() throws Exception {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    // Intents for anything other than the environments screen, including ones with no component,
    // are dropped from the queue and the polling goes on. It stops once the head of the queue is
    // the environments screen's intent.
    UserSteps.await(() -> {
      Intent next = app.peekNextStartedActivity();
      if (next != null && (next.getComponent() == null
          || !EnvironmentsActivity.class.getName().equals(next.getComponent().getClassName()))) {
        app.getNextStartedActivity();
        return false;
      }
      return next != null;
    });
    Activity screen = UserSteps.open(app.getNextStartedActivity());
    // The environments screen starts the next activity by itself once it has loaded the session.
    UserSteps.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
    // The cast assumes the environments screen goes straight to the tabs screen.
    return (TabsActivity) UserSteps.open(shadowOf(screen).getNextStartedActivity());
  }

  /** Taps Close INC0003 (signed with the user's credentials) on the Incidents overview. */
  private static void tapSensitiveWriteBack(TabsActivity tabs) throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Incidents") != null);
    ((View) UserSteps.viewWithText(tabs, "Incidents").getParent()).performClick();
    UserSteps.await(() -> {
      // The pager may not exist yet, so the cell list stays null until the form is built.
      RecyclerView cells = tabs.findViewById(R.id.view_pager) == null ? null
          : tabs.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
      if (cells != null && UserSteps.viewWithText(tabs, "Close INC0003") == null) {
        // Each poll scrolls 60 pixels until the row is bound, since off-screen rows have no views
        // to find.
        cells.scrollBy(0, 60);
      }
      return UserSteps.viewWithText(tabs, "Close INC0003") != null;
    });
    View cell = UserSteps.viewWithText(tabs, "Close INC0003");
    // The label itself has no click listener, so the loop climbs to the nearest ancestor that has
    // one, the cell.
    while (!cell.hasOnClickListeners()) {
      cell = (View) cell.getParent();
    }
    cell.performClick();
  }
}
