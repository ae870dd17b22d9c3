/*
 * Tests the Map page of a form against the stub instance server, with Play Services stubbed. setUp
 * logs in and opens the Incidents form on its Map page, then waits for a marker. Markers are found
 * by content description among shown views. page searches the child fragments of each top-level
 * fragment for the map page. The tests tap markers and cards and check selection and navigation.
 * The last test adds a location to the server's data before opening the Problems form.
 */
package mapTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.instance.InstanceServer;
import stubs.playservices.PlayServices;
import testsupport.UserSteps;

/** The map page of the Incidents form: its records as markers on the map and as cards, from the stub instance. */
@RunWith(RobolectricTestRunner.class)
public class MapPageFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    // Installs the Play Services stub on the application before the server starts and the user
    // logs in, so it is in place from the first screen.
    PlayServices.install(RuntimeEnvironment.getApplication());
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    openMap("Incidents");
    UserSteps.await(() -> marker("INC0002") != null);
  }

  /** Opens the form from the applications tab, on its Map page. */
  private void openMap(String form) throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    // Resetting the navigator returns the applications tab to its list, so openMap also works when
    // a form is already open, as in the third test.
    tabs.getNavigatorProvider().get().resetToRoot();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, form) != null);
    ((View) UserSteps.viewWithText(tabs, form).getParent()).performClick();
    // Waits until the form screen shows its page tabs, since the Map tab can only be selected once
    // they exist.
    UserSteps.await(() -> tabs.findViewById(R.id.tabs) != null && ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount() > 0);
    TabLayout pages = tabs.findViewById(R.id.tabs);
    for (int i = 0; i < pages.getTabCount(); i++) {
      // contentEquals compares the String with the tab's CharSequence text; every tab titled Map
      // is selected.
      if ("Map".contentEquals(pages.getTabAt(i).getText())) {
        pages.getTabAt(i).select();
      }
    }
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** The map page of the form screen. */
  private MapTemplateFragment page() {
    // Looks only one level down, in the child fragments of each top-level fragment. Returns null
    // while no map page exists.
    for (Fragment form : tabs.getSupportFragmentManager().getFragments()) {
      for (Fragment page : form.getChildFragmentManager().getFragments()) {
        if (page instanceof MapTemplateFragment) {
          return (MapTemplateFragment) page;
        }
      }
    }
    return null;
  }

  /** The marker on the map whose description starts with the record's number. */
  private View marker(String number) {
    ArrayList<View> found = new ArrayList<>();
    tabs.getWindow().getDecorView().findViewsWithText(found, number, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    return found.stream().filter(View::isShown).findFirst().orElse(null);
  }

  @Test
  public void tappingAMarkerSelectsItsCardAndTappingACardRunsItsAction() throws Exception {
    marker("INC0003").performClick();
    // INC0003 is the third record, so its card sits at index 2.
    UserSteps.await(() -> page().getViewModel().getSelectedIndex() == 2);
    DynamicMenuNavigator navigator = tabs.getNavigatorProvider().get();
    // The current destination is kept so that the wait below can tell when a new one replaces it.
    DestinationFactory form = navigator.getDestination();
    ((View) UserSteps.viewWithText(tabs, "VPN drops").getParent()).performClick();
    // The record opens in the Incidents application.
    UserSteps.await(() -> navigator.getDestination() != form && "doc_incidents".equals(navigator.getDestination().getId()));
  }

  @Test
  public void theMapShowsItsRecordsAsMarkersAndCards() {
    // The marker's description joins the record's number and address with ", ".
    assertEquals("INC0001, 1 Main Street", marker("INC0001").getContentDescription().toString());
    assertNotNull(marker("INC0003"));
    assertNotNull(UserSteps.viewWithText(tabs, "Email is down"));
    assertTrue(tabs.findViewById(R.id.directions_button).isShown());
  }

  @Test
  public void aRecordAfterOneWithoutAPlaceHasItsOwnMarkerSelected() throws Exception {
    // PRB0002 has no place: PRB0003 is the third record and the second marker.
    server.getData().getAsJsonObject("locations").add("prb_3", JsonParser.parseString(
        "{\"Address\": \"300 Mission Street\", \"Coordinates\": {\"Latitude\": 37.7897, \"Longitude\": -122.3972}}"));
    openMap("Problems");
    UserSteps.await(() -> marker("PRB0003") != null);
    marker("PRB0003").performClick();
    // The selected marker is drawn at full alpha. Waiting for 1 shows that PRB0003's own marker
    // was selected, not the marker at its record index, which would be the third.
    UserSteps.await(() -> marker("PRB0003").getAlpha() == 1f);
  }
}
