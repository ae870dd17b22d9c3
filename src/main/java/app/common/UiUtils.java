/*
 * Converts dp to pixels, parses hex color strings and turns hex text into characters for UI code.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class UiUtils {

  public static int dpToPx(Context context, float dp) {
    Resources r = context.getResources();
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
  }

  public static int parseColor(final String color, final int defaultColor) {
    if (color == null || color.isEmpty()) {
      return defaultColor;
    }
    if (color.charAt(0) == '#') {
      long abgr;
      try {
        abgr = Long.parseLong(color.substring(1), 16);
        // Only the six-digit #RRGGBB form gets opaque alpha: #FF0000 becomes 0xFFFF0000, while
        // #80FF0000 keeps its own alpha 0x80.
        if (color.length() == 7) {
          // Set the alpha value
          abgr |= 0xffffffffff000000L;
        }
      } catch (NumberFormatException e) {
        return defaultColor;
      }
      return (int) abgr;
    }
    return defaultColor;
  }

  public static String hexToCodePointString(String text) {
    try {
      int codePoint = Integer.parseInt(String.valueOf(text), 16);

      return new String(Character.toChars(codePoint));

    } catch (Exception e) {
      // Non-hex text or an invalid code point returns the input unchanged; e91e becomes the single
      // character U+E91E.
      return text;
    }
  }
}
