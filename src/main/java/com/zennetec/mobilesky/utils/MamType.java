/*
 * Enumerates MAM kinds and picks the current one. The WHITELABEL variant resolves by enum name;
 * any other variant matches a lowercase name to INTUNE, BLACKBERRY or NONE.
 */
package com.zennetec.mobilesky.utils;

public enum MamType {
  INTUNE,
  BLACKBERRY,
  NONE;

  public static MamType current() {
    if (AppVariant.resolveVariant() == AppVariant.WHITELABEL) {
      return MamType.valueOf("".toUpperCase());
    } else {
      String mamName = "noMam".toLowerCase();
      switch (mamName) {
        case "intunemam":
          return INTUNE;
        case "blackberrymam":
          return BLACKBERRY;
        default:
          return NONE;
      }
    }
  }
}
