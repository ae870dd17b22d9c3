package com.zennetec.mobilesky.utils;

import android.content.Context;

import com.zennetec.mobilesky.SkyNowApp;

/** Facts about the device the app runs on. */
public final class DeviceUtils {
  private static final int TABLET_MIN_WIDTH_DP = 600;

  private DeviceUtils() {
  }

  public static boolean isTablet(Context context) {
    return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
  }

  /**
   * Whether the app can't reach the instance now (offline), so features that need it, like saving
   * a screen or actions that don't work offline, are shown disabled.
   */
  public static boolean isRestricted() {
    return SkyNowApp.isOffline();
  }
}
