/*
 * Lists the app variants and resolves the active one from a fixed name.
 */
package com.zennetec.mobilesky.utils;

import java.util.Locale;

public enum AppVariant {
  REQUESTOR, FULFILLER, ONBOARDING, SUPPORT,LIGHTSTEP,WHITELABEL;

  public static AppVariant resolveVariant() {
    // Locale.US keeps the upper-casing independent of the device locale.
    AppVariant value = AppVariant.valueOf("support".toUpperCase(Locale.US));
    if (value == WHITELABEL) {
      value = AppVariant.valueOf("".toUpperCase(Locale.US));
    }
    return value;
  }
}
