package com.zennetec.voice.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a sine wave across the view whose height follows the microphone's loudness, leaving a gap
 * around the mic button in the middle.
 */
public class SineVisualizerView extends View {
  /** Loudness (RMS dB) that gives the full wave height. */
  private static final float MAX_RMS_DB = 10f;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();
  private float amplitude;
  private int micHeightDp;
  private int micWidthDp;

  public SineVisualizerView(Context context) {
    this(context, null);
  }

  public SineVisualizerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    paint.setColor(0xFF1F8476);
  }

  public void setMicHeightDp(int micHeightDp) {
    this.micHeightDp = micHeightDp;
    invalidate();
  }

  public void setMicWidthDp(int micWidthDp) {
    this.micWidthDp = micWidthDp;
    invalidate();
  }

  /** Sets the loudness in RMS dB, as reported by the speech recognizer. */
  public void setAmplitude(float rmsDb) {
    amplitude = Math.max(0f, Math.min(rmsDb, MAX_RMS_DB)) / MAX_RMS_DB;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float density = getResources().getDisplayMetrics().density;
    float width = getWidth();
    float centerY = getHeight() / 2f;
    float gapHalf = micWidthDp * density / 2f;
    float maxHeight = Math.max(0f, centerY - micHeightDp * density / 4f);
    float waveHeight = maxHeight * amplitude;
    path.reset();
    boolean drawing = false;
    for (int x = 0; x <= width; x += 2) {
      if (Math.abs(x - width / 2f) < gapHalf) {
        drawing = false;
        continue;
      }
      float y = centerY + (float) Math.sin(x / width * 4 * Math.PI) * waveHeight;
      if (drawing) {
        path.lineTo(x, y);
      } else {
        path.moveTo(x, y);
        drawing = true;
      }
    }
    canvas.drawPath(path, paint);
  }
}
