/*
 * Draws count dots in a row, centred horizontally. The dot at index selected is dark grey and the
 * rest are light grey; an index out of range leaves every dot light.
 */
package com.zennetec.nowchat.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots telling which page of a pager is shown. */
public class DotsView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int count;
  private int selected;

  public DotsView(Context context) {
    this(context, null);
  }

  public DotsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDots(int count, int selected) {
    this.count = count;
    this.selected = selected;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (count == 0) {
      return;
    }
    // Each dot's centre is three radii from the next, leaving a gap of one radius. For example,
    // width 100, height 8 and count 3 give radius 2, step 6 and centres at 44, 50 and 56.
    float radius = getHeight() / 4f;
    float step = radius * 3;
    float start = (getWidth() - step * (count - 1)) / 2f;
    for (int i = 0; i < count; i++) {
      paint.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
      canvas.drawCircle(start + step * i, getHeight() / 2f, radius, paint);
    }
  }
}
