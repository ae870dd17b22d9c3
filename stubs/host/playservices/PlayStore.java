/*
 * Stand-in for the Play Store app on the device: its package (installed with Play services), the
 * activity that shows an app's listing for a market://details link, and the store as the installer
 * of this app, which is what the app asks of it before offering its review prompt. The listing
 * shows nothing and the store bills nothing.
 */
package stubs.playservices;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import org.robolectric.shadows.ShadowPackageManager;

public final class PlayStore {
  public static final String PACKAGE = "com.android.vending";
  public static final ComponentName LISTING = new ComponentName(PACKAGE, "com.android.vending.AssetBrowserActivity");

  private PlayStore() {
  }

  /** Installs the store with its listing screen, as the installer of the running app. */
  public static void install(Context context) {
    PlayServices.install(context);
    ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
    IntentFilter details = new IntentFilter(Intent.ACTION_VIEW);
    details.addCategory(Intent.CATEGORY_DEFAULT);
    details.addDataScheme("market");
    details.addDataAuthority("details", null);
    packageManager.addActivityIfNotPresent(LISTING);
    packageManager.addIntentFilterForActivity(LISTING, details);
    context.getPackageManager().setInstallerPackageName(context.getPackageName(), PACKAGE);
  }
}
