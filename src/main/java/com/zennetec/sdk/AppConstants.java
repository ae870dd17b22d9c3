package com.zennetec.sdk;

import android.content.Context;
import android.net.Uri;

/** The SDK's application context, and the host and name of the environment in use. */
public class AppConstants {
  private final Context context;

  public AppConstants(Context context) {
    this.context = context.getApplicationContext();
  }

  public Context getContext() {
    return context;
  }

  /** The host name of the current environment's URL, or null without one. */
  public String getHostname() {
    String url = ServiceNowSdk.getInstance().getEnvironmentHost();
    return url != null ? Uri.parse(url).getHost() : null;
  }

  /** The name the user gave the current environment, or null without one. */
  public String getInstanceName() {
    return ServiceNowSdk.getInstance().getEnvironmentName();
  }
}
