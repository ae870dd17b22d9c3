package com.zennetec.sdk.offline;

import com.zennetec.sdk.ServiceNowSdk;

/** Tells whether the app can switch to offline mode: offline use allowed and a synced copy kept. */
public class SyncController {
  private final ServiceNowSdk sdk;
  private final OfflineClient client;

  public SyncController(ServiceNowSdk sdk, OfflineClient client) {
    this.sdk = sdk;
    this.client = client;
  }

  public boolean canGoOffline() {
    return sdk.isOfflineAllowed() && client.hasUserClient();
  }
}
