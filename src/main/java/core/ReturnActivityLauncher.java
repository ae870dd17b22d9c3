package core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.appcompat.app.AppCompatActivity;

/** Readies the activity that receives the sign-in redirect before the sign-in intent is launched. */
public final class ReturnActivityLauncher {
  private ReturnActivityLauncher() {
  }

  /** Enables the return activity, so the redirect of the given sign-in intent can reach it. */
  public static void launch(Activity activity, Intent authIntent, Class<? extends AppCompatActivity> returnActivity) {
    if (authIntent == null) {
      return;
    }
    activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity, returnActivity),
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
  }
}
