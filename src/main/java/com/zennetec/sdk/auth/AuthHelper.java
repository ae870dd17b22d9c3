package com.zennetec.sdk.auth;

/** Helpers for the authorization headers of requests to the instance. */
public final class AuthHelper {
  private AuthHelper() {
  }

  /** The value of an {@code Authorization} header that carries the given access token. */
  public static String bearer(String token) {
    return "Bearer " + token;
  }
}
