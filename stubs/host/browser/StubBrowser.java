/*
 * Stand-in for the browser step of sign-in, a host that is not rebuilt here: it is installed as the
 * device's only browser, and when AppAuth opens the instance's authorization page in it, it fills
 * in the login form with the given user and password, follows the instance's answer to the app's
 * redirect URI and hands that back to AppAuth, as a browser and the OS do on a device.
 */
package stubs.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import net.openid.appauth.AuthorizationManagementActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

public final class StubBrowser {
  public static final String PACKAGE = "stubs.browser";

  private StubBrowser() {
  }

  /** Installs the browser in the device's package manager. */
  public static void install(Context context) {
    PackageInfo packageInfo = new PackageInfo();
    packageInfo.packageName = PACKAGE;
    packageInfo.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
    packageInfo.applicationInfo = new android.content.pm.ApplicationInfo();
    packageInfo.applicationInfo.packageName = PACKAGE;
    shadowOf(context.getPackageManager()).installPackage(packageInfo);
    ComponentName component = new ComponentName(PACKAGE, PACKAGE + ".BrowserActivity");
    ActivityInfo activityInfo = new ActivityInfo();
    activityInfo.packageName = PACKAGE;
    activityInfo.name = component.getClassName();
    activityInfo.applicationInfo = packageInfo.applicationInfo;
    shadowOf(context.getPackageManager()).addOrUpdateActivity(activityInfo);
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_BROWSABLE);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme("http");
    filter.addDataScheme("https");
    try {
      shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Signs in for the sign-in the requester started with startActivityForResult: opens the page,
   * logs in, and delivers AppAuth's result back to the requester.
   */
  public static void signIn(Activity requester, String userName, String password) throws IOException {
    ShadowActivity.IntentForResult started = shadowOf(requester).getNextStartedActivityForResult();
    ActivityController<AuthorizationManagementActivity> management =
        Robolectric.buildActivity(AuthorizationManagementActivity.class, started.intent).setup();
    Intent browserIntent = shadowOf(management.get()).getNextStartedActivity();
    // the browser covers it while the user signs in
    management.pause().stop();
    String redirect = submitLogin(browserIntent.getData(), userName, password);
    management.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(requester, Uri.parse(redirect)));
    management.restart().resume();
    ShadowActivity shadow = shadowOf(management.get());
    shadowOf(requester).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
    // finished, it goes as the OS lets it go
    management.pause().stop().destroy();
    ShadowLooper.idleMainLooper();
  }

  /** Posts the login form of the authorization page; returns where the instance redirects to. */
  static String submitLogin(Uri authorizationPage, String userName, String password) throws IOException {
    StringBuilder form = new StringBuilder(authorizationPage.getEncodedQuery());
    form.append("&username=").append(URLEncoder.encode(userName, StandardCharsets.UTF_8))
        .append("&password=").append(URLEncoder.encode(password, StandardCharsets.UTF_8));
    Uri base = authorizationPage.buildUpon().clearQuery().build();
    HttpURLConnection connection = (HttpURLConnection) new URL(base.toString()).openConnection();
    connection.setInstanceFollowRedirects(false);
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    try (OutputStream out = connection.getOutputStream()) {
      out.write(form.toString().getBytes(StandardCharsets.UTF_8));
    }
    if (connection.getResponseCode() != 302) {
      throw new IOException("The login page answered " + connection.getResponseCode());
    }
    return connection.getHeaderField("Location");
  }
}
