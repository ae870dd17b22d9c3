/*
 * Reports whether a network is connected right now, using the connectivity service looked up once
 * from the context given at construction.
 */
package je;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The SDK's network setting: enabled while a network is connected. */
public final class NetworkSettings {
  private final ConnectivityManager connectivityManager;

  NetworkSettings(Context context) {
    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  @SuppressWarnings("deprecation")
  public boolean isEnabled() {
    NetworkInfo network = connectivityManager.getActiveNetworkInfo();
    // When there is no active network the call returns null, which counts as disabled.
    return network != null && network.isConnected();
  }
}
