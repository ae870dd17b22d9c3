package com.zennetec.mobilesky.ui.dynamic_menu.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import app.alp.ui.AlpFragment;
import app.dialog.FeedbackDialog;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The settings drawer of the main screen: the user's state and the rows that open what they name. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDrawerFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    ((DrawerLayout) tabs.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Abel Tuter") != null);
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  @Test
  public void theDrawerShowsTheSignedInUserAndTheInstance() {
    assertNotNull(UserSteps.viewWithText(tabs, "Stub instance"));
  }

  @Test
  public void turningAnalyticsOffTurnsTheSdksCollectionOff() throws Exception {
    assertFalse(ServiceNowSdk.getInstance().isAnalyticsBlocked());
    UserSteps.viewWithText(tabs, "Analytics").performClick();
    assertTrue(ServiceNowSdk.getInstance().isAnalyticsBlocked());
    UserSteps.viewWithText(tabs, "Analytics").performClick();
    assertFalse(ServiceNowSdk.getInstance().isAnalyticsBlocked());
  }

  @Test
  public void theOfflineRowTakesTheAppOfflineAndTheBannerSaysSo() throws Exception {
    AlpFragment home = (AlpFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container);
    assertNull(UserSteps.viewWithText(tabs, "You are offline"));
    ((View) UserSteps.viewWithText(tabs, "Switch to offline mode").getParent()).performClick();
    UserSteps.await(() -> home.getOfflineModeManager().isOfflineNow());
    ((DrawerLayout) tabs.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "You are offline") != null);
  }

  @Test
  public void theNotificationPreferencesRowOpensThem() throws Exception {
    ((View) UserSteps.viewWithText(tabs, "Notification preferences").getParent()).performClick();
    UserSteps.await(() -> "SETTINGS_NOTIFICATION_PREFERENCES".equals(
        tabs.getNavigatorProvider().get().getDestination().getId()));
  }

  @Test
  public void giveFeedbackShowsThePrompt() throws Exception {
    UserSteps.viewWithText(tabs, "Give feedback").performClick();
    UserSteps.await(() -> tabs.getSupportFragmentManager().getFragments().stream()
        .anyMatch(f -> f instanceof FeedbackDialog && ((FeedbackDialog) f).getDialog() != null));
  }
}
