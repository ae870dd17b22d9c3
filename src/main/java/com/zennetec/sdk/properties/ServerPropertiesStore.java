package com.zennetec.sdk.properties;

import com.zennetec.sdk.ServerPropertiesApi;
import io.reactivex.rxjava3.core.Completable;

/** The instance's properties for the mobile app, loaded after sign-in. */
public class ServerPropertiesStore {
  private final ServerPropertiesApi api;
  private volatile ServerPropertiesApi.ServerProperties properties;

  public ServerPropertiesStore(ServerPropertiesApi api) {
    this.api = api;
  }

  /** Loads the properties from the instance and keeps them. */
  public Completable load() {
    return api.getServerProperties().doOnSuccess(loaded -> properties = loaded).ignoreElement();
  }

  public String getAnalyticsId() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null ? current.analyticsId : null;
  }

  public boolean isEditTextPolicyEnabled() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null && current.editTextPolicy;
  }
}
