package app.common;

import android.content.Context;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import com.zennetec.sdk.ServiceNowSdk;

public class NetworkUtils {

  public static boolean isCleartextBlocked(String fullUrl) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()
        && !fullUrl.startsWith("https://");
  }

  @Deprecated
  public static boolean isFeatureEnabled(Context context) {
    return ServiceNowSdk.getInstance().getAppComponent().getSettings().isEnabled();
  }
}
