package com.zennetec.mobilesky.ui.offline;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import java.io.File;
import app.alp.ui.AlpFragment;
import com.zennetec.mobilesky.OfflineModeManager;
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

/** Offline mode: the copy kept offline is downloaded after login, and a lost connection offers to work from it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineModeFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;
  private OfflineModeManager offlineMode;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0001") != null);
    offlineMode = ((AlpFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container)).getOfflineModeManager();
  }

  @After
  public void tearDown() throws Exception {
    // The SDK's monitor outlives the test: the network comes back for the next one.
    UserSteps.network(true);
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  private void open(String application) throws Exception {
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, application) != null);
    ((View) UserSteps.viewWithText(tabs, application).getParent()).performClick();
  }

  @Test
  public void goingOfflineFromTheLostServiceSnackbarOpensDocumentsFromTheCache() throws Exception {
    // The copy kept offline is downloaded after login.
    UserSteps.await(() -> new File(tabs.getFilesDir(), "offline/user_client.json").exists());
    UserSteps.network(false);
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Switch to offline mode") != null);
    UserSteps.viewWithText(tabs, "Switch to offline mode").performClick();
    UserSteps.await(offlineMode::isOfflineNow);
    // The instance can't be reached any more: what shows comes from the copy kept offline.
    server.stop();
    open("All incidents");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0003") != null);
    assertTrue(offlineMode.isOfflineNow());
    assertNotNull(UserSteps.viewWithText(tabs, "Applications"));
  }
}
