// Stand-in for MPAndroidChart's BarLineChartBase (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** A chart with a left value axis: draws the axis labels, then the data between them. */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private static final float AXIS_WIDTH_DP = 36f;
    private final YAxis axisLeft = new YAxis();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Shows the whole data again. */
    public void fitScreen() {
        highlighted = null;
        invalidate();
    }

    protected float axisMin() {
        float min = axisLeft.getAxisMinimum();
        return Float.isNaN(min) ? Math.min(0f, getYMin()) : min;
    }

    protected float axisMax() {
        float max = axisLeft.getAxisMaximum();
        if (Float.isNaN(max)) {
            max = getYMax();
        }
        return max > axisMin() ? max : axisMin() + 1f;
    }

    /** The y of value inside content. */
    protected float toPixelY(float value, RectF content) {
        return content.bottom - (value - axisMin()) / (axisMax() - axisMin()) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        RectF content = new RectF(AXIS_WIDTH_DP * density, getPaddingTop() + 8 * density,
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - 8 * density);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        paint.setTextSize(10 * density);
        paint.setColor(axisLeft.getTextColor());
        int labels = axisLeft.getLabelCount();
        for (int i = 0; i < labels; i++) {
            float value = axisMin() + (axisMax() - axisMin()) * i / (labels - 1);
            canvas.drawText(String.valueOf(Math.round(value)), getPaddingLeft(), toPixelY(value, content), paint);
        }

        if (data != null) {
            drawData(canvas, content);
        }

        Entry selected = getHighlightedEntry();
        if (marker != null && selected != null) {
            marker.refreshContent(selected, highlighted);
            marker.draw(canvas, pixelX(selected, content), toPixelY(selected.getY(), content));
        }
    }

    /** The x centre of an entry inside content. */
    protected float pixelX(Entry entry, RectF content) {
        int slots = Math.max(1, data.getMaxEntryCount());
        return content.left + (entry.getX() + 0.5f) * content.width() / slots;
    }

    protected abstract void drawData(Canvas canvas, RectF content);
}
