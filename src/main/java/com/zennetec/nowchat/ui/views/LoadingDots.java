/*
 * Draws three grey dots, one fully opaque at a time. The animator's value from 0 to 3 picks the
 * lit dot, and each update redraws the view. The animation runs only while the view is attached to
 * a window.
 */
package com.zennetec.nowchat.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Three dots lighting up in turn, shown while the agent is typing. */
public class LoadingDots extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Cast to int, the value picks dot 0, 1 or 2, each for about 300 of the 900 ms. At exactly 3, no
   * dot is lit.
   */
  private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 3f);
  private float phase;

  public LoadingDots(Context context) {
    this(context, null);
  }

  public LoadingDots(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(Color.GRAY);
    animator.setDuration(900);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.addUpdateListener(animation -> {
      phase = (float) animation.getAnimatedValue();
      invalidate();
    });
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    animator.start();
  }

  @Override
  protected void onDetachedFromWindow() {
    // Cancelling here stops the infinite animation from running and redrawing once the view leaves
    // the window.
    animator.cancel();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The width is split into thirds with one dot centred in each. The radius is capped so dots
    // fit both ways: width 90 and height 20 give centres 15, 45 and 75 with radius 10.
    float radius = Math.min(getHeight() / 2f, getWidth() / 8f);
    float gap = getWidth() / 3f;
    for (int i = 0; i < 3; i++) {
      paint.setAlpha((int) phase == i ? 255 : 90);
      canvas.drawCircle(gap * i + gap / 2f, getHeight() / 2f, radius, paint);
    }
  }
}
