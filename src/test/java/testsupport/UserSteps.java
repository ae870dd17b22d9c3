package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.common.NetworkMonitor;
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import stubs.browser.StubBrowser;

/** What a user does on the app's screens, step by step, as the start command and the tests need it. */
public final class UserSteps {
  private UserSteps() {
  }

  /** The screens the steps opened, oldest first, with their controllers (leaving the app stops them). */
  private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

  /** Builds and shows the activity the intent names. */
  public static Activity open(Intent intent) throws Exception {
    @SuppressWarnings("unchecked")
    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
    // the screens of an earlier test's app went with it
    SCREENS.removeIf(open -> open.get().getApplication() != RuntimeEnvironment.getApplication());
    SCREENS.add(screen);
    ShadowLooper.idleMainLooper();
    return screen.get();
  }

  /** The screen turns: the system makes it again from its saved state. */
  public static Activity rotate(Activity screen) {
    for (ActivityController<? extends Activity> controller : SCREENS) {
      if (controller.get() == screen) {
        controller.recreate();
        ShadowLooper.idleMainLooper();
        return controller.get();
      }
    }
    throw new IllegalArgumentException("The steps did not open this screen");
  }

  /** Leaves the app as Home does: its screens pause and stop. */
  public static void leaveApp() {
    for (ActivityController<? extends Activity> screen : SCREENS) {
      screen.pause().stop();
    }
  }

  /** Comes back to the app: its top screen that is not finishing starts again. */
  public static void comeBack() {
    for (int i = SCREENS.size() - 1; i >= 0; i--) {
      if (!SCREENS.get(i).get().isFinishing()) {
        SCREENS.get(i).restart().resume();
        return;
      }
    }
  }

  /** Opens the launcher screen, adds the instance at the URL and logs in; returns the screen handed over to. */
  public static Activity logIn(String url, String userName, String password) throws Exception {
    StubBrowser.install(RuntimeEnvironment.getApplication());
    // The SDK lives as long as the process: a session an earlier test ended is let go first.
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    await(() -> !ServiceNowSdk.getInstance().isAuthenticated());
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), EnvironmentsActivity.class);
    return logIn(open(launcher), url, userName, password);
  }

  /**
   * As a user on the launcher screen: adds the instance at the URL, signs in with user and password
   * in the browser, and returns the screen the app hands over to.
   */
  public static Activity logIn(Activity screen, String url, String userName, String password) throws Exception {
    screen.findViewById(R.id.action_button).performClick();
    ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
    Activity form = open(edit.intent);
    ((EditText) form.findViewById(R.id.name_field)).setText("Stub instance");
    ((EditText) form.findViewById(R.id.url_field)).setText(url);
    form.findViewById(R.id.submit_button).performClick();
    await(form::isFinishing);
    shadowOf(screen).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
    Activity sso = open(login.intent);
    StubBrowser.signIn(sso, userName, password);
    await(sso::isFinishing);
    while (shadowOf(screen).getNextStartedActivity() != null) {
      // the browser's own screens, started on the way
    }
    shadowOf(screen).receiveResult(login.intent, shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());
    await(() -> shadowOf(screen).peekNextStartedActivity() != null);
    return open(shadowOf(screen).getNextStartedActivity());
  }

  /** Installs a file picker on the device (the app picks a file through it; the test hands the file back). */
  public static void installFilePicker(Activity screen) throws Exception {
    ComponentName picker = new ComponentName("stubs.files", "stubs.files.Pick");
    IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
    pick.addCategory(Intent.CATEGORY_DEFAULT);
    pick.addCategory(Intent.CATEGORY_OPENABLE);
    pick.addDataType("*/*");
    shadowOf(screen.getPackageManager()).addActivityIfNotPresent(picker);
    shadowOf(screen.getPackageManager()).addIntentFilterForActivity(picker, pick);
  }

  /** The view of the screen that shows exactly this text, or null. */
  public static View viewWithText(Activity screen, String text) {
    ArrayList<View> found = new ArrayList<>();
    screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    for (View view : found) {
      if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
        return view;
      }
    }
    return null;
  }

  /** Whether the dialog on top shows the text. */
  public static boolean dialogShows(String text) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    ArrayList<View> found = new ArrayList<>();
    if (dialog != null && dialog.isShowing()) {
      dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    }
    return !found.isEmpty();
  }

  /** Lets the app's background work and its main looper (with animations) run until done holds, at most thirty seconds. */
  public static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 1500 && !holds(done); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    if (!holds(done)) {
      throw new AssertionError("The screen did not go on; see the log above");
    }
  }

  /** Whether done holds; read while the stub instance changes its data, it is asked again. */
  private static boolean holds(BooleanSupplier done) {
    try {
      return done.getAsBoolean();
    } catch (ConcurrentModificationException e) {
      return false;
    }
  }

  /**
   * The connectivity service tells the SDK's network monitor the network is lost, or back (the SDK
   * outlives each test's app, so its callback is reached directly).
   */
  public static void network(boolean available) throws Exception {
    NetworkMonitor monitor = ServiceNowSdk.getInstance().getAppComponent().getNetworkMonitor();
    Field field = NetworkMonitor.class.getDeclaredField("networkCallback");
    field.setAccessible(true);
    ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback) field.get(monitor);
    if (available) {
      callback.onAvailable(ShadowNetwork.newInstance(1));
    } else {
      callback.onLost(ShadowNetwork.newInstance(1));
    }
    // The monitor tells of it three seconds on.
    await(() -> monitor.getDisconnectedFlag().isTrue() != available);
  }
}
