package com.zennetec.cabrillo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;

/** Finds the icon of a Cabrillo button's image name among the app's drawables ("ic_" + name). */
public class CabrilloButtonIcons {
  private final Context context;

  public CabrilloButtonIcons(Context context) {
    this.context = context;
  }

  /**
   * The icon tinted with the text colour (a colour string such as "#FFFFFF"), with the image name as
   * its description; null when the app has no icon of that name.
   */
  public Pair<Drawable, String> get(String imageName, String textColor) {
    if (imageName == null) {
      return null;
    }
    int id = context.getResources().getIdentifier("ic_" + imageName, "drawable", context.getPackageName());
    Drawable icon = id == 0 ? null : ContextCompat.getDrawable(context, id);
    if (icon == null) {
      return null;
    }
    icon = DrawableCompat.wrap(icon.mutate());
    if (textColor != null) {
      try {
        DrawableCompat.setTint(icon, Color.parseColor(textColor));
      } catch (IllegalArgumentException ignored) {
        // An unreadable colour leaves the icon as drawn.
      }
    }
    return new Pair<>(icon, imageName);
  }
}
