package app.impersonate;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.favorites.ImpersonationDestinations;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import stubs.browser.StubBrowser;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** An impersonator searches a user, impersonates them and ends the impersonation. */
@RunWith(RobolectricTestRunner.class)
public class ImpersonationFlowTest {
  private InstanceServer server;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  @Test
  public void impersonatingAUserAndEndingIt() throws Exception {
    TabsActivity tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    tabs.getNavigatorProvider().get().navigate(ImpersonationDestinations.createScreen());
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Impersonate user") != null);
    UserSteps.viewWithText(tabs, "Impersonate user").performClick();
    UserSteps.await(() -> tabs.findViewById(R.id.search_toolbar) != null);
    ((SearchView) tabs.findViewById(R.id.search_toolbar)).setQuery("anglin", false);
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Beth Anglin") != null);
    ((View) UserSteps.viewWithText(tabs, "Beth Anglin").getParent()).performClick();

    TabsActivity impersonating = signInAgain();
    assertDrawerShows(impersonating, "Beth Anglin");
    ((DrawerLayout) impersonating.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
    tapSensitiveWriteBack(impersonating);
    String refused = impersonating.getString(R.string.impersonation_action_unavailable);
    UserSteps.await(() -> UserSteps.viewWithText(impersonating, refused) != null);

    impersonating.getNavigatorProvider().get().navigate(ImpersonationDestinations.createScreen());
    UserSteps.await(() -> UserSteps.viewWithText(impersonating, "End impersonation") != null);
    UserSteps.viewWithText(impersonating, "End impersonation").performClick();

    assertDrawerShows(signInAgain(), "Abel Tuter");
  }

  @Test
  public void aSearchWithNoMatchShowsTheEmptyList() throws Exception {
    TabsActivity tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    tabs.getNavigatorProvider().get().navigate(ImpersonationDestinations.createScreen());
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Impersonate user") != null);
    UserSteps.viewWithText(tabs, "Impersonate user").performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Beth Anglin") != null);
    ((SearchView) tabs.findViewById(R.id.search_toolbar)).setQuery("nobody", false);
    UserSteps.await(() -> ((RecyclerView) tabs.findViewById(R.id.users_list)).getAdapter().getItemCount() == 0);
  }

  /** The session is logged out with its tokens kept; the launcher screen loads it again and goes on. */
  private static TabsActivity signInAgain() throws Exception {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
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
    UserSteps.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
    return (TabsActivity) UserSteps.open(shadowOf(screen).getNextStartedActivity());
  }

  /** Taps Close INC0003 (signed with the user's credentials) on the Incidents overview. */
  private static void tapSensitiveWriteBack(TabsActivity tabs) throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Incidents") != null);
    ((View) UserSteps.viewWithText(tabs, "Incidents").getParent()).performClick();
    UserSteps.await(() -> {
      RecyclerView cells = tabs.findViewById(R.id.view_pager) == null ? null
          : tabs.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
      if (cells != null && UserSteps.viewWithText(tabs, "Close INC0003") == null) {
        cells.scrollBy(0, 60);
      }
      return UserSteps.viewWithText(tabs, "Close INC0003") != null;
    });
    View cell = UserSteps.viewWithText(tabs, "Close INC0003");
    while (!cell.hasOnClickListeners()) {
      cell = (View) cell.getParent();
    }
    cell.performClick();
  }

  private static void assertDrawerShows(TabsActivity tabs, String name) throws Exception {
    ((DrawerLayout) tabs.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    UserSteps.await(() -> UserSteps.viewWithText(tabs, name) != null);
    assertNotNull(UserSteps.viewWithText(tabs, name));
  }
}
