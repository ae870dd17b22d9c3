/*
 * Derives its height from the width it is offered and ignores the height the parent proposes.
 */
package com.zennetec.sdk.ui.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** FrameLayout whose height follows its width at 16:9. */
public class SixteenByNineFrameLayout extends FrameLayout {

  public SixteenByNineFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Integer division rounds down: a width of 1080 gives 9720 / 16 = 607. A zero width gives a
    // zero height.
    int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }
}
