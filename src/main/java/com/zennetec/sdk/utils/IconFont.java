package com.zennetec.sdk.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

/** The icon fonts bundled in the app's assets, by the font names the instance sends. */
public enum IconFont {
  QUICK_ACTIONS("quick_actions", "fonts/quick_actions.ttf");

  private final String fontName;
  private final String assetPath;
  private Typeface typeface;

  IconFont(String fontName, String assetPath) {
    this.fontName = fontName;
    this.assetPath = assetPath;
  }

  /** The font's typeface, loaded once; the default typeface when the asset is missing. */
  public synchronized Typeface getTypeface(Context context) {
    if (typeface == null) {
      try {
        typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
      } catch (RuntimeException e) {
        typeface = Typeface.DEFAULT;
      }
    }
    return typeface;
  }

  /** The typeface of the font with that name; the quick actions font for an unknown name. */
  public static Typeface fromFontName(Context context, String fontName) {
    for (IconFont font : values()) {
      if (font.fontName.equalsIgnoreCase(fontName)) {
        return font.getTypeface(context);
      }
    }
    return QUICK_ACTIONS.getTypeface(context);
  }

  /** Whether the typeface draws the glyph of the hex code point (for example "e91e"). */
  public static boolean hasGlyph(String hexCodePoint, Typeface typeface) {
    try {
      Paint paint = new Paint();
      paint.setTypeface(typeface);
      return paint.hasGlyph(new String(Character.toChars(Integer.parseInt(hexCodePoint, 16))));
    } catch (IllegalArgumentException e) {
      return false;
    }
  }
}
