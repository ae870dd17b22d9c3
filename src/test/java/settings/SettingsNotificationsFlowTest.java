/*
 * Tests the Settings tab's notification settings against the stub instance server. setUp logs in,
 * opens the fifth tab and waits for the categories. turn presses a switch before clicking it.
 * settings reads the first user's settings from the server's data, and the tests wait until a
 * switch's change shows up there.
 */
package settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import com.google.gson.JsonObject;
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

/** The Settings tab: the user's notification settings on the instance, by category. */
@RunWith(RobolectricTestRunner.class)
public class SettingsNotificationsFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(4).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Incident updates") != null);
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  private JsonObject settings() {
    JsonObject user = server.getData().getAsJsonArray("users").get(0).getAsJsonObject();
    // Gives an empty object while the user has no settings stored, so the waits keep polling
    // instead of failing.
    return user.has("notification_settings") ? user.getAsJsonObject("notification_settings") : new JsonObject();
  }

  /** Turns the switch as a finger does (the screens act only on a pressed switch). */
  private static void turn(SwitchCompat view) {
    view.setPressed(true);
    view.performClick();
  }

  @Test
  public void aCategorysSwitchChangesTheInstancesSetting() throws Exception {
    assertNotNull(UserSteps.viewWithText(tabs, "Approvals"));
    UserSteps.viewWithText(tabs, "Approvals").performClick();
    // The category screen is ready once its name view exists and its switch is enabled.
    UserSteps.await(() -> tabs.findViewById(R.id.category_name_view) != null
        && ((SwitchCompat) tabs.findViewById(R.id.notifications_enabled_switch)).isEnabled());
    SwitchCompat approvals = tabs.findViewById(R.id.notifications_enabled_switch);
    assertTrue(approvals.isChecked());
    turn(approvals);
    // Turning the checked switch off makes the server store false under "approvals".
    UserSteps.await(() -> settings().has("approvals") && !settings().get("approvals").getAsBoolean());
  }

  @Test
  public void turningNotificationsOffHidesTheCategories() throws Exception {
    turn(tabs.findViewById(R.id.notifications_enabled_switch));
    // Turning the main switch off makes the server store false under "mobile", and the categories
    // stop showing.
    UserSteps.await(() -> settings().has("mobile") && !settings().get("mobile").getAsBoolean()
        && UserSteps.viewWithText(tabs, "Incident updates") == null);
  }
}
