package com.zennetec.sdk.auth;

import android.net.Uri;
import android.security.NetworkSecurityPolicy;
import androidx.annotation.NonNull;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import net.openid.appauth.connectivity.ConnectionBuilder;

/**
 * Opens AppAuth's connections to the instance over the scheme of its URL, as the user entered it;
 * plain http only where the app's network security policy permits cleartext to that host.
 */
public final class HttpConnectionBuilder implements ConnectionBuilder {
  private static final int TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15);

  @NonNull
  @Override
  public HttpURLConnection openConnection(@NonNull Uri uri) throws IOException {
    if (!"https".equals(uri.getScheme())
        && !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(uri.getHost())) {
      throw new IOException("Cleartext connections to " + uri.getHost() + " are not permitted");
    }
    HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
    connection.setConnectTimeout(TIMEOUT_MS);
    connection.setReadTimeout(TIMEOUT_MS);
    connection.setInstanceFollowRedirects(false);
    return connection;
  }
}
