/*
 * Drives the environments screen in Robolectric against a stub instance server and a stub browser,
 * both set up fresh for each test. The add and edit flows chain through the helpers: a button or
 * launch call starts the edit form for a result, submitForm fills and submits it, and the form's
 * result is handed back to the screen by hand. The screen then starts the SSO login, which signIn
 * runs through the stub browser and hands back the same way. Lookups find the instance by the
 * server's URL, and tearDown closes any SDK session so the shared SDK starts the next test signed
 * out.
 */
package com.zennetec.mobilesky.ui.environments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.ui.pin.fragment.CreatePinActivity;
import com.zennetec.mobilesky.utils.ProgressDialogFragment;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.auth.SSOLoginActivity;
import com.zennetec.sdk.auth.environments.EnvironmentModel;
import com.zennetec.support.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import stubs.browser.StubBrowser;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The environments screen against the stub instance: add, edit, remove an instance and log in. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentsFlowTest {
  /**
   * Started in each setUp and stopped in tearDown; its URL is how the tests pick their instance
   * out of the list.
   */
  private InstanceServer server;
  /**
   * Replaced by a fresh screen in the logout test, so helpers read this field on each call rather
   * than caching views.
   */
  private EnvironmentsActivity screen;

  @Before
  public void setUp() throws Exception {
    // Started before the screen so its URL exists when forms are filled and when the list is
    // searched.
    server = InstanceServer.start();
    // The stub browser is installed before any screen starts, so signIn can later sign in through
    // it.
    StubBrowser.install(RuntimeEnvironment.getApplication());
    // The screen is started with the same action and category a launcher sends.
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), EnvironmentsActivity.class);
    // setup() takes the activity through creation to resumed, so its views and list exist before a
    // test touches them.
    screen = Robolectric.buildActivity(EnvironmentsActivity.class, launcher).setup().get();
  }

  @After
  public void tearDown() {
    // The SDK is a process-wide instance, so a session left open here would carry into the next
    // test.
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    // Stopped only after the logout, so the logout runs while the instance is still up.
    server.stop();
  }

  /** Fills in the form of the edit screen that the intent opens and submits it. */
  private EditEnvironmentActivity submitForm(Intent intent, String name, String url) throws Exception {
    // Robolectric only records the activities the screen starts, so the form is built from the
    // recorded intent here.
    EditEnvironmentActivity form = Robolectric.buildActivity(EditEnvironmentActivity.class, intent).setup().get();
    // Runs the work the form posted while starting, so its fields hold their initial values before
    // they are overwritten.
    ShadowLooper.idleMainLooper();
    // A null argument leaves the field as the form filled it: empty when adding, the stored value
    // when editing.
    if (name != null) {
      ((EditText) form.findViewById(R.id.name_field)).setText(name);
    }
    if (url != null) {
      ((EditText) form.findViewById(R.id.url_field)).setText(url);
    }
    form.findViewById(R.id.submit_button).performClick();
    // Runs the work the click posted, so callers can check the form's state right after.
    ShadowLooper.idleMainLooper();
    return form;
  }

  /** Adds the stub instance from the screen's button; the screen then starts its sign-in. */
  private ShadowActivity.IntentForResult addInstance(String name) throws Exception {
    screen.findViewById(R.id.action_button).performClick();
    // Taking the recorded start removes it from the queue, so the next call returns the login the
    // screen starts afterwards.
    ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
    EditEnvironmentActivity form = submitForm(edit.intent, name, server.getUrl());
    // The form answers only after its submission is done, so the test waits for it to finish.
    UserSteps.await(form::isFinishing);
    // Hands the form's result code and data to the screen as the system would when the form
    // closes.
    shadowOf(screen).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(SSOLoginActivity.class.getName(), login.intent.getComponent().getClassName());
    return login;
  }

  private ListView list() {
    return screen.findViewById(R.id.environment_list);
  }

  /** The listed instance of the stub server, or null; the app's list may hold instances of earlier runs. */
  private EnvironmentModel listed() {
    // Scans every row and returns the first whose URL equals the stub server's.
    for (int i = 0; i < list().getCount(); i++) {
      EnvironmentModel environment = (EnvironmentModel) list().getItemAtPosition(i);
      if (server.getUrl().equals(environment.getUrl())) {
        return environment;
      }
    }
    return null;
  }

  private int listedPosition() {
    for (int i = 0; i < list().getCount(); i++) {
      // Rows are compared by reference with the model that listed() returns.
      if (list().getItemAtPosition(i) == listed()) {
        return i;
      }
    }
    // Returned when the stub instance is not listed.
    return -1;
  }

  @Test
  public void anAddedInstanceIsListedAndItsNameCanBeEdited() throws Exception {
    addInstance("Stub");
    UserSteps.await(() -> listed() != null);
    assertEquals("Stub", listed().getName());
    // Adding an instance also points the SDK at it, so its host is the server's URL.
    assertEquals(server.getUrl(), ServiceNowSdk.getInstance().getEnvironmentHost());

    // Editing starts the same form for a result, so it is taken from the queue like the add.
    EditEnvironmentActivity.launch(screen, listed());
    Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
    // A null URL keeps the stored one, so only the name changes.
    EditEnvironmentActivity form = submitForm(edit, "Renamed", null);
    UserSteps.await(form::isFinishing);
    UserSteps.await(() -> listed() != null && "Renamed".equals(listed().getName()));
  }

  @Test
  public void aRemovedInstanceLeavesTheList() throws Exception {
    addInstance("Stub");
    UserSteps.await(() -> listed() != null);
    // Calls the list's long-click listener directly for the instance's row, with no row view.
    list().getOnItemLongClickListener().onItemLongClick(list(), null, listedPosition(), 0);
    // Picks the second entry of the dialog's list; the test then waits for the instance to leave
    // the list.
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    ((androidx.appcompat.app.AlertDialog) dialog).getListView().performItemClick(null, 1, 1);
    UserSteps.await(() -> listed() == null);
  }

  @Test
  public void anEmptyUrlIsRefused() throws Exception {
    screen.findViewById(R.id.action_button).performClick();
    // The URL is left empty, so the form's check of its fields refuses the submission.
    EditEnvironmentActivity form = submitForm(shadowOf(screen).getNextStartedActivityForResult().intent, "Stub", null);
    EditText url = form.findViewById(R.id.url_field);
    assertFalse(form.findViewById(R.id.submit_button).isEnabled());
    assertEquals(form.getString(R.string.err_empty_url), String.valueOf(url.getError()));
    assertFalse(form.isFinishing());
  }

  @Test
  public void anUnreachableInstanceShowsTheError() throws Exception {
    screen.findViewById(R.id.action_button).performClick();
    // A loopback address on a port the test takes as closed, so the form's connection fails.
    String closedPort = "http://127.0.0.1:1";
    EditEnvironmentActivity form = submitForm(shadowOf(screen).getNextStartedActivityForResult().intent, "Stub", closedPort);
    String message = form.getString(R.string.environment_login_error_snackbar_message_general);
    // The error is searched in the form's whole view tree, since the form stays open to show it.
    UserSteps.await(() -> shows(form.getWindow().getDecorView(), message));
    assertFalse(form.isFinishing());
  }

  @Test
  public void anInstanceThatDoesNotAllowTheAppIsRefused() throws Exception {
    // Changes the stub instance's preauth answer so it lists another app id as allowed.
    server.getData().getAsJsonObject("preauth").addProperty("allowed_mobile_apps", "com.example.other");
    screen.findViewById(R.id.action_button).performClick();
    EditEnvironmentActivity form = submitForm(shadowOf(screen).getNextStartedActivityForResult().intent, "Stub", server.getUrl());
    String message = form.getString(R.string.mobile_app_not_allowed);
    UserSteps.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
        && shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), message));
    // The form stays open behind the refusal dialog.
    assertFalse(form.isFinishing());
    // The progress shown while the instance was asked goes with its answer.
    UserSteps.await(() -> form.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
        .findFragmentByTag(ProgressDialogFragment.TAG) == null);
  }

  /** Signs in through the browser and hands the result back to the screen. */
  private Activity signIn(ShadowActivity.IntentForResult login, String password) throws Exception {
    SSOLoginActivity sso = Robolectric.buildActivity(SSOLoginActivity.class, login.intent).setup().get();
    // "tuter-pass" is the password the successful tests sign in with; any other value, such as
    // "wrong", makes the sign-in fail.
    StubBrowser.signIn(sso, "abel.tuter", password);
    UserSteps.await(sso::isFinishing);
    // The login's result goes back to the screen that started it, which then decides what to start
    // next.
    shadowOf(screen).receiveResult(login.intent, shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());
    return sso;
  }

  /** Whether the screen started last is the tabs screen, which the app hands over to after a login. */
  private boolean handedOverToTheTabs() {
    // Peeking leaves the intent queued, so repeated checks in an await loop all see it.
    Intent next = shadowOf(screen).peekNextStartedActivity();
    return next != null && TabsActivity.class.getName().equals(next.getComponent().getClassName());
  }

  @Test
  public void aKnownUserLogsInAndTheAppHandsOverToTheTabs() throws Exception {
    signIn(addInstance("Stub"), "tuter-pass");
    UserSteps.await(this::handedOverToTheTabs);
    assertTrue(ServiceNowSdk.getInstance().isAuthenticated());
    assertTrue(screen.isFinishing());
  }

  /** The next activity started for a result of this class, past the browser's screens started before it. */
  private ShadowActivity.IntentForResult nextStarted(Class<?> type) throws InterruptedException {
    // Each check pops a started activity of another type or with no component and answers false,
    // so the next check sees the start after it; it answers true once the head matches.
    UserSteps.await(() -> {
      ShadowActivity.IntentForResult next = shadowOf(screen).peekNextStartedActivityForResult();
      if (next != null && (next.intent.getComponent() == null
          || !type.getName().equals(next.intent.getComponent().getClassName()))) {
        shadowOf(screen).getNextStartedActivityForResult();
        return false;
      }
      return next != null;
    });
    // Pops the matching start the loop left at the head.
    return shadowOf(screen).getNextStartedActivityForResult();
  }

  @Test
  public void anInstanceThatAsksForAPinGetsOneBeforeTheTabs() throws Exception {
    // Sets the stub instance's property that asks the app for a PIN.
    server.getData().getAsJsonObject("properties").addProperty("pin_required", true);
    signIn(addInstance("Stub"), "tuter-pass");
    ShadowActivity.IntentForResult pin = nextStarted(CreatePinActivity.class);
    CreatePinActivity pinScreen = Robolectric.buildActivity(CreatePinActivity.class, pin.intent).setup().get();
    // The same PIN is entered and submitted two times, after which the screen must finish.
    for (int entry = 0; entry < 2; entry++) {
      ((EditText) pinScreen.findViewById(R.id.pin_field)).setText("2468");
      pinScreen.findViewById(R.id.pin_submit).performClick();
    }
    assertTrue(pinScreen.isFinishing());
    shadowOf(screen).receiveResult(pin.intent, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
    // With the PIN set, the next screen started is the tabs.
    Intent next = shadowOf(screen).getNextStartedActivity();
    assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void aUserWhoLoggedOutLogsInAgainFromTheList() throws Exception {
    signIn(addInstance("Stub"), "tuter-pass");
    // The user logs out from the tabs screen, once the login has handed over to it (a hand-over
    // still on its way would start the tabs over the next sign-in).
    UserSteps.await(this::handedOverToTheTabs);
    // Logs out through the SDK, as the tabs screen would.
    ServiceNowSdk.getInstance().logout();
    // A new screen is built without the launcher intent and replaces the old one, so list() and
    // handedOverToTheTabs work on it.
    screen = Robolectric.buildActivity(EnvironmentsActivity.class).setup().get();
    UserSteps.await(() -> !ServiceNowSdk.getInstance().isAuthenticated() && listed() != null);
    // Tapping the listed row starts a new sign-in for it.
    list().performItemClick(null, listedPosition(), 0);
    // Skips the browser's screens started before the login.
    signIn(nextStarted(SSOLoginActivity.class), "tuter-pass");
    UserSteps.await(this::handedOverToTheTabs);
  }

  @Test
  public void aWrongPasswordShowsTheError() throws Exception {
    signIn(addInstance("Stub"), "wrong");
    String message = screen.getString(R.string.environment_login_error_snackbar_message_general);
    UserSteps.await(() -> shows(screen.getWindow().getDecorView(), message));
    // A wrong password leaves the SDK signed out.
    assertFalse(ServiceNowSdk.getInstance().isAuthenticated());
  }

  /**
   * Searches depth-first for a TextView, edit fields included, whose text equals the given text
   * exactly; any other view that is not a group yields false.
   */
  private static boolean shows(android.view.View view, String text) {
    if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
      return true;
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (shows(group.getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }
}
