package com.zennetec.sdk;

/** The release family of an instance, which decides what the app may do with it. */
public enum EnvironmentSettings {
  UNKNOWN,
  MADRID,
  NEW_YORK;

  /** The settings used when the instance's release is not known yet. */
  public static EnvironmentSettings defaultSettings() {
    return NEW_YORK;
  }

  /** Whether in-app sign-in is available on this release. */
  public boolean D() {
    return this != UNKNOWN;
  }

  /** Whether the instance has the newer global search API (search contexts and suggestions). */
  public boolean isNewSearchApi() {
    return this == NEW_YORK;
  }
}
