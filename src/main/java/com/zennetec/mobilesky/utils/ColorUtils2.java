package com.zennetec.mobilesky.utils;

import android.graphics.Color;
import android.text.TextUtils;

import timber.log.Timber;

public class ColorUtils2 {

  /**
   * Format a color value as a string in the form of #RRGGBB.
   */
  public static String formatColor(int colorValue) {
    // Masking drops the alpha, and %06X zero-pads. For example, 0x80FF8800 gives "#FF8800".
    return String.format("#%06X", colorValue & 0xFFFFFF);
  }

  /**
   * Returns the string in #RRGGBB format if valid. Otherwise null.
     */
  public static String normalizeColor(String theme_color) {
    String normalizedColorWithoutAlpha = null;
    // theme_color must be non-null. Only the length and the '#' are checked, not the hex digits.
    if (theme_color.length() == 7 && theme_color.startsWith("#")) {
      normalizedColorWithoutAlpha = theme_color;
    } else if (theme_color.length() == 9 && theme_color.startsWith("#")) {
      // #AARRGGBB -> #RRGGBB
      normalizedColorWithoutAlpha = "#" + theme_color.substring(3);
    }
    return normalizedColorWithoutAlpha;
  }

  public static int parseColorOrDefault(String colorStr, int defaultColor) {
    if (TextUtils.isEmpty(colorStr)) {
      return defaultColor;
    } else {
      try {
        // Unknown names and malformed hex throw IllegalArgumentException, which is logged before
        // the default is returned.
        return Color.parseColor(colorStr);
      } catch (RuntimeException e) {
        Timber.e(e, "Illegal background color: %s", colorStr);
        return defaultColor;
      }
    }
  }
}
