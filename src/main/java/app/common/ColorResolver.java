/*
 * A static-only helper, whose private constructor blocks instances, that turns a colour resource
 * id into an ARGB int through ContextCompat.
 */
package app.common;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** Resolves colour resources against the context's theme. */
public final class ColorResolver {
  private ColorResolver() {
  }

  @ColorInt
  public static int getColor(Context context, @ColorRes int colorRes) {
    return ContextCompat.getColor(context, colorRes);
  }
}
