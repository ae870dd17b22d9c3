package com.zennetec.mobilesky.utils;

import android.content.Context;

/** Facts about the device the app runs on. */
public final class DeviceUtils {
  private static final int TABLET_MIN_WIDTH_DP = 600;

  private DeviceUtils() {
  }

  public static boolean isTablet(Context context) {
    return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
  }
}
