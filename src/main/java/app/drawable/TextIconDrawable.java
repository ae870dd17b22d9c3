/*
 * Draws a text string, such as one icon-font glyph, centred in its bounds, with all styling held
 * in one anti-aliased Paint.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/** Draws one glyph of an icon font, centred in its bounds. */
public class TextIconDrawable extends Drawable {
  private final String text;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Reused on each draw to measure the text without allocating.
   */
  private final Rect textBounds = new Rect();

  public TextIconDrawable(String text, int color, float textSize) {
    this.text = text;
    paint.setColor(color);
    paint.setTextSize(textSize);
    // Centre alignment makes the x given to drawText the glyph's middle.
    paint.setTextAlign(Paint.Align.CENTER);
  }

  /** Sets the icon font; {@code fakeBold} thickens the glyph when the font has no bold face. */
  public void setTypeface(Typeface typeface, boolean fakeBold) {
    paint.setTypeface(typeface);
    paint.setFakeBoldText(fakeBold);
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    paint.getTextBounds(text, 0, text.length(), textBounds);
    // drawText takes the baseline, and textBounds are relative to it; with bounds 0 to 48 and text
    // bounds -30 to 0, y = 24 - (-15) = 39, so the glyph spans 9 to 39 around the centre 24.
    float y = bounds.exactCenterY() - textBounds.exactCenterY();
    canvas.drawText(text, bounds.exactCenterX(), y, paint);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
