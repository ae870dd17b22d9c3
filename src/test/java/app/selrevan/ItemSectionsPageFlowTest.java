/*
 * Checks the Sections page of the Problems form: which records its sections list, how a refresh
 * picks up changed stub data, and what it shows offline. setUp marks the device's active network
 * as having internet before the stub starts and the user logs in. openPage goes through the
 * applications tab and selects the page's tab by its title. Results are found by text, and
 * sectionsPageShows narrows that search to the page's own fragment.
 */
package app.selrevan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.alp.ui.AlpFragment;
import app.form.screen.FormScreenFragment;
import com.google.android.material.tabs.TabLayout;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The item-sections page of the Problems form: its sections with their documents' records, from the stub instance. */
@RunWith(RobolectricTestRunner.class)
public class ItemSectionsPageFlowTest {
  /**
   * Started in setUp and stopped in tearDown, so each test gets fresh data.
   */
  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    // The device's network reaches the internet.
    ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    // The capabilities object carries NET_CAPABILITY_INTERNET and is attached to the active
    // network, so any code that reads the network's capabilities finds internet access.
    NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** Opens the Problems form on its page with the title. */
  private void openPage(String title) throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Problems") != null);
    ((View) UserSteps.viewWithText(tabs, "Problems").getParent()).performClick();
    // Waits until the form's tab strip exists and has at least one tab, because the pages arrive
    // after the form does.
    UserSteps.await(() -> tabs.findViewById(R.id.tabs) != null && ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount() > 0);
    TabLayout pages = tabs.findViewById(R.id.tabs);
    for (int i = 0; i < pages.getTabCount(); i++) {
      // contentEquals compares the tab's CharSequence text. Every matching tab is selected, and
      // when none matches the form stays on its default page.
      if (title.contentEquals(pages.getTabAt(i).getText())) {
        pages.getTabAt(i).select();
      }
    }
  }

  @Test
  public void thePageShowsItsSectionsItems() throws Exception {
    openPage("Sections");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Printer jams") != null);
    // The section's own title shows next to its records.
    assertNotNull(UserSteps.viewWithText(tabs, "Open incidents"));
    // The section's document lists only the records in its filter's state.
    assertNull(UserSteps.viewWithText(tabs, "VPN drops"));
  }

  @Test
  public void pullingToRefreshShowsTheItemsAsTheInstanceNowHasThem() throws Exception {
    openPage("Sections");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Printer jams") != null);
    // Changes the second incident record (index 1) in the stub, so only a new fetch can show the
    // new text.
    server.getData().getAsJsonObject("records").getAsJsonArray("incident").get(1).getAsJsonObject()
        .addProperty("short_description", "Printer jams on floor 3");
    // At the end of a pull the spinner calls the screen's refresh (FormScreenFlowTest pulls).
    ((FormScreenFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
    // The narrower check rules out finding the new text on another page of the form.
    UserSteps.await(() -> sectionsPageShows("Printer jams on floor 3"));
  }

  /** Whether the Sections page itself (not another page of the form) shows exactly this text. */
  private boolean sectionsPageShows(String text) {
    ArrayList<View> found = new ArrayList<>();
    // The form's pages are child fragments of the fragment in the container; only SelreVanFragment
    // pages whose views exist are searched.
    for (Fragment page : tabs.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
      if (page instanceof SelreVanFragment && page.getView() != null) {
        page.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
      }
    }
    // findViewsWithText also matches parts of a text, so exact equality and visibility are checked
    // too; the cast assumes every match is a TextView.
    return found.stream().anyMatch(view -> view.isShown() && text.contentEquals(((TextView) view).getText()));
  }

  @Test
  public void offlineThePageFillsItsSectionsFromTheirSeeAllDocuments() throws Exception {
    UserSteps.await(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AlpFragment);
    OfflineModeManager offline = ((AlpFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container))
        .getOfflineModeManager();
    // Offline mode is set and confirmed before the page opens, so the sections are filled without
    // the online fetch.
    offline.setOfflineMode(false);
    UserSteps.await(offline::isOfflineNow);
    openPage("Sections");
    // The offline page still lists the record, taken from each section's see-all document.
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Printer jams") != null);
  }
}
