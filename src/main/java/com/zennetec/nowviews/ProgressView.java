package com.zennetec.nowviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's progress indicator, shown while a screen waits for data. */
public class ProgressView extends ProgressBar {
  public ProgressView(Context context) {
    super(context);
  }

  public ProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
