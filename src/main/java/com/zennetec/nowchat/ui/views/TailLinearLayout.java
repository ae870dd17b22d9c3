/*
 * Draws a light grey triangle along the bottom edge of a LinearLayout. The paint and path are made
 * once, and the path is rebuilt on each draw so it follows the current height.
 */
package com.zennetec.nowchat.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A message bubble: a LinearLayout with a small tail at its bottom-left corner. */
public class TailLinearLayout extends LinearLayout {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path tail = new Path();

  public TailLinearLayout(Context context) {
    this(context, null);
  }

  public TailLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // ViewGroups skip onDraw by default, so without this the tail would never be drawn.
    setWillNotDraw(false);
    paint.setColor(Color.parseColor("#FFEEEEEE"));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The tail is 8 dp. At density 2 it is a triangle 32 px wide and 16 px tall from the
    // bottom-left corner, and it is drawn before and under the children.
    float size = 8 * getResources().getDisplayMetrics().density;
    tail.reset();
    tail.moveTo(0, getHeight());
    tail.lineTo(size, getHeight() - size);
    tail.lineTo(size * 2, getHeight());
    tail.close();
    canvas.drawPath(tail, paint);
  }
}
