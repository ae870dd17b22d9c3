package com.zennetec.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The SDK's image view used in cell and menu layouts. */
public class NowImageView extends AppCompatImageView {
  public NowImageView(Context context) {
    super(context);
  }

  public NowImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
