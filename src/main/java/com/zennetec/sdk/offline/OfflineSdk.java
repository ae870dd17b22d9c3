package com.zennetec.sdk.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zennetec.sdk.ServiceNowSdk;

/**
 * Offline mode of the signed-in user: knows whose data is kept on the device, starts and stops
 * offline work, and clears the kept data.
 */
public class OfflineSdk {
  private static final String KEY_USER = "offline_user";

  private final ServiceNowSdk sdk;
  private final OfflineClient client;
  private final OfflineRepository repository;
  private final SharedPreferences preferences;
  private boolean started;

  public OfflineSdk(Context context, ServiceNowSdk sdk, OfflineClient client, OfflineRepository repository) {
    this.sdk = sdk;
    this.client = client;
    this.repository = repository;
    this.preferences = context.getSharedPreferences("OfflineSdk", Context.MODE_PRIVATE);
  }

  /** True when the signed-in user is not the one whose data is kept offline. */
  public boolean isUserChanged() {
    return !TextUtils.equals(preferences.getString(KEY_USER, null), sdk.getUserName());
  }

  /** Drops the previous user's offline data and records the signed-in user as its owner. */
  public void resetForNewUser() {
    clearData();
    preferences.edit().putString(KEY_USER, sdk.getUserName()).apply();
  }

  /** Starts offline work for the signed-in user: the copy kept offline is synced in the background. */
  public void start() {
    started = true;
    if (sdk.isOfflineAllowed()) {
      repository.syncInBackground(() -> kotlin.Unit.INSTANCE, error -> kotlin.Unit.INSTANCE, false, sdk.getUserName());
    }
  }

  public void stop() {
    started = false;
    repository.cancelSync(null);
  }

  public boolean isStarted() {
    return started;
  }

  public void clearData() {
    client.clear();
    preferences.edit().remove(KEY_USER).apply();
  }
}
