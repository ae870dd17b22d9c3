package com.zennetec.sdk.auth.rest.responses;

import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.ServerPropertiesApi;

/** The instance's answer to a request for its mobile properties. */
public class ServerPropertiesResponse {
  @SerializedName("result")
  private ServerPropertiesApi.ServerProperties serverProperties;

  public ServerPropertiesApi.ServerProperties getServerProperties() {
    return serverProperties;
  }
}
