package com.zennetec.mobilesky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivity;
import com.zennetec.mobilesky.ui.pin.fragment.CreatePinActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The session's end and resume: the instance ending the session, and the PIN asked again after the background. */
@RunWith(RobolectricTestRunner.class)
public class SessionFlowTest {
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

  /** The next screen started of that class, past the others started meanwhile. */
  private static Intent nextStarted(Class<? extends Activity> screen) throws Exception {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    UserSteps.await(() -> {
      Intent next = app.peekNextStartedActivity();
      if (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
        app.getNextStartedActivity();
        return false;
      }
      return next != null;
    });
    return app.getNextStartedActivity();
  }

  /** Logs in, the instance ends the session, and the user opens a document: logged out to the environments screen. */
  private void sessionEndsWhileWorking() throws Exception {
    TabsActivity tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "INC0001") != null);
    HttpURLConnection admin = (HttpURLConnection) new URL(server.getUrl() + "/admin/revoke?user=abel.tuter").openConnection();
    admin.setRequestMethod("POST");
    assertEquals(204, admin.getResponseCode());

    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "All incidents") != null);
    ((View) UserSteps.viewWithText(tabs, "All incidents").getParent()).performClick();
    Activity environments = UserSteps.open(nextStarted(EnvironmentsActivity.class));
    UserSteps.await(() -> UserSteps.dialogShows("Your session has ended. Log in again to continue."));
    assertFalse(ServiceNowSdk.getInstance().isAuthenticated());
    assertTrue(environments instanceof EnvironmentsActivity);
  }

  @Test
  public void aSessionTheInstanceEndsLogsTheUserOutToTheEnvironmentsScreenWithTheMessage() throws Exception {
    sessionEndsWhileWorking();
    // The user logs in again to the same instance, which ends this session too.
    sessionEndsWhileWorking();
  }

  @Test
  public void comingBackFromTheBackgroundAsksForThePinAndAWrongOneIsRefused() throws Exception {
    server.getData().getAsJsonObject("properties").addProperty("pin_required", true);
    // The app's process starts as on a device, with its manifest's startup provider (Robolectric creates no
    // manifest provider): it starts the process lifecycle, once a process, so only this test does it.
    Robolectric.setupContentProvider(InitializationProvider.class, "com.zennetec.support.androidx-startup");
    Activity pin = UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    for (int entry = 0; entry < 2; entry++) {
      ((EditText) pin.findViewById(R.id.pin_field)).setText("2468");
      pin.findViewById(R.id.pin_submit).performClick();
    }
    assertTrue(pin.isFinishing());

    // The user leaves the app (Home), the process sees it in the background, and the user comes back.
    UserSteps.leaveApp();
    UserSteps.await(() -> ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.CREATED);
    UserSteps.comeBack();
    Intent verify = nextStarted(CreatePinActivity.class);
    assertEquals(CreatePinActivity.Mode.VERIFY, verify.getSerializableExtra("pin_mode"));
    Activity lock = UserSteps.open(verify);
    EditText field = lock.findViewById(R.id.pin_field);
    field.setText("1357");
    lock.findViewById(R.id.pin_submit).performClick();
    assertFalse(lock.isFinishing());
    assertEquals(lock.getString(R.string.pin_wrong), String.valueOf(field.getError()));
    field.setText("2468");
    lock.findViewById(R.id.pin_submit).performClick();
    assertTrue(lock.isFinishing());
  }
}
