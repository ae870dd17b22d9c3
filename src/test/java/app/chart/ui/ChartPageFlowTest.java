/*
 * Logs the test user in against a freshly started instance server, opens the Problems application
 * from the applications tab and selects the form's page tab titled Chart. The tests then check
 * that the report's series names and the header button appear. They wait for each text instead of
 * asserting at once, as the page content may show after the tab is chosen. tearDown logs out if a
 * session remains and stops the server.
 */
package app.chart.ui;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.tabs.TabLayout;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The chart page of the Problems form: its report as a chart card and its header button, from the stub instance. */
@RunWith(RobolectricTestRunner.class)
public class ChartPageFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Problems") != null);
    ((View) UserSteps.viewWithText(tabs, "Problems").getParent()).performClick();
    // The form's page tabs are awaited until at least one exists before they are searched.
    UserSteps.await(() -> tabs.findViewById(R.id.tabs) != null && ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount() > 0);
    TabLayout pages = tabs.findViewById(R.id.tabs);
    // Each tab whose text is Chart gets selected; if none matches, the form stays on its current
    // page.
    for (int i = 0; i < pages.getTabCount(); i++) {
      if ("Chart".contentEquals(pages.getTabAt(i).getText())) {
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

  @Test
  public void thePageShowsItsReportsSeries() throws Exception {
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Resolved") != null);
    assertNotNull(UserSteps.viewWithText(tabs, "New"));
  }

  @Test
  public void theHeaderButtonRunsItsAction() throws Exception {
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "All incidents") != null);
    UserSteps.viewWithText(tabs, "All incidents").performClick();
    // The header button's action is confirmed by the navigator's destination becoming the
    // incidents document.
    UserSteps.await(() -> "doc_incidents".equals(tabs.getNavigatorProvider().get().getDestination().getId()));
  }
}
