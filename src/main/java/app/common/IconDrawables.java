package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import app.drawable.TextIconDrawable;

import com.zennetec.sdk.rest.models.general.IconModel;
import com.zennetec.sdk.utils.IconFont;
import timber.log.Timber;

/**
 * Holds utility methods for working with Drawable implementations. This includes factories for
 * creating instances based primarily on the Bitmap class.
 */
public class IconDrawables {

  /**
   * Produces a drawable instance with a given icon data.
   *
   * @param context the Android application context instance, provided primarily for access to the
   *     resources
   * @param iconModel metadata for the icon, the data with which the drawable instance will be
   *     rendered
   * @param size length and width of the icon
   * @param fontSize size of the font for the icon value
   * @return Drawable instance for the icon
   */
  public static Drawable createIconDrawable(
      Context context, IconModel iconModel, float size, float fontSize, int color) {
    // A font name selects that font; with no model or no name the quick actions font is used.
    Typeface customFont =
        iconModel != null && iconModel.getFontName() != null
            ? IconFont.fromFontName(context, iconModel.getFontName())
            : IconFont.QUICK_ACTIONS.getTypeface(context);
    String iconValue;
    // The value must be non-null and have a glyph in the chosen font, otherwise both font and
    // value fall back together.
    if (iconModel != null
        && iconModel.getValue() != null
        && IconFont.hasGlyph(iconModel.getValue(), customFont)) {
      iconValue = iconModel.getValue();
    } else {
      // Fall back to the default quick actions icon
      customFont = IconFont.QUICK_ACTIONS.getTypeface(context);
      // Hex code point text; hexToCodePointString turns it into the glyph character.
      iconValue = "e91e";
    }

    TextIconDrawable drawable =
        new TextIconDrawable(UiUtils.hexToCodePointString(iconValue), color, fontSize);
    // Size is truncated to whole pixels for the square bounds.
    drawable.setBounds(0, 0, (int) size, (int) size);
    drawable.setTypeface(customFont, true);

    return drawable;
  }

  public static Drawable createTintedDrawable(Context context, int tintedColor, int drawableId) {
    Drawable drawable = null;
    if (context != null) {
      // Starts as the raw argument so a failed resource lookup still tints, treating tintedColor
      // as a color value.
      int color = tintedColor;
      try {
        // tintedColor is tried as a color resource id first.
        color = ContextCompat.getColor(context, tintedColor);
      } catch (Resources.NotFoundException e) {
        Timber.e(e);
      }
      try {
        drawable = ContextCompat.getDrawable(context, drawableId);
      } catch (Resources.NotFoundException e) {
        Timber.e(e);
      }

      // A missing drawable or a null context returns null.
      if (drawable != null) {
        // SRC_IN replaces the drawable's colors while keeping its alpha shape.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
      }
    }

    return drawable;
  }

  public static Drawable createCircleDrawable(Context context, int color, int dimen) {
    // Make a ShapeDrawable from a OvalShape
    ShapeDrawable circle = new ShapeDrawable(new OvalShape());
    circle.getPaint().setColor(color);
    circle.setIntrinsicWidth(dimen);
    circle.setIntrinsicHeight(dimen);

    // The shape is rasterized once at its intrinsic size; CENTER gravity draws that bitmap
    // unscaled in larger bounds.
    BitmapDrawable bd = new BitmapDrawable(context.getResources(), drawableToBitmap(circle));
    bd.setGravity(Gravity.CENTER);
    return bd;
  }

  public static Drawable createRectDrawable(Context context, int color, int width, int height) {
    // Make a ShapeDrawable from a RectShape
    ShapeDrawable rect = new ShapeDrawable(new RectShape());
    rect.getPaint().setColor(color);
    rect.setIntrinsicWidth(width);
    rect.setIntrinsicHeight(height);

    BitmapDrawable bd = new BitmapDrawable(context.getResources(), drawableToBitmap(rect));
    bd.setGravity(Gravity.CENTER);
    return bd;
  }

  /** Renders content of the drawable instance into bitmap instance. */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    Bitmap bitmap = null;

    Canvas canvas = new Canvas();
    // createBitmap throws if intrinsic width or height is zero or negative, e.g. -1 for drawables
    // without intrinsic size.
    bitmap =
        Bitmap.createBitmap(
            drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    canvas.setBitmap(bitmap);
    // Bounds must be set before draw, or the drawable paints into an empty rectangle.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    drawable.draw(canvas);

    return bitmap;
  }
}
