// Stand-in for MPAndroidChart's BarLineChartBase (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A chart with a left value axis: draws the axis labels, then the data between them. A tap selects
 * the nearest point, or clears the selection when it is the selected one.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private static final float AXIS_WIDTH_DP = 36f;
    private final YAxis axisLeft = new YAxis();
    private float zoomX = 1f;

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
        zoomX = 1f;
        invalidate();
    }

    /** Zooms the x axis in by scaleX; the stand-in keeps the left edge in place and the y axis whole. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        zoomX *= scaleX;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && data != null) {
            Highlight touched = getHighlightByTouchPoint(event.getX(), event.getY());
            highlightValue(touched == null || touched.equalTo(highlighted) ? null : touched, true);
        }
        return true;
    }

    /** The point drawn nearest to the pixel (x, y), or null when there is none. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        RectF content = contentRect();
        Highlight nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (int set = 0; set < data.getDataSets().size(); set++) {
            for (Entry entry : data.getDataSets().get(set).getValues()) {
                double distance = Math.hypot(pixelX(entry, content) - x, toPixelY(entry.getY(), content) - y);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = new Highlight(entry.getX(), entry.getY(), set);
                }
            }
        }
        return nearest;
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
        RectF content = contentRect();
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
            int saveId = canvas.save();
            canvas.clipRect(content);
            drawData(canvas, content);
            canvas.restoreToCount(saveId);
        }

        Entry selected = getHighlightedEntry();
        if (marker != null && selected != null) {
            marker.refreshContent(selected, highlighted);
            marker.draw(canvas, pixelX(selected, content), toPixelY(selected.getY(), content));
        }
    }

    /** Where the data is drawn: right of the axis labels. */
    protected RectF contentRect() {
        float density = getResources().getDisplayMetrics().density;
        return new RectF(AXIS_WIDTH_DP * density, getPaddingTop() + 8 * density,
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - 8 * density);
    }

    /** The width each x value gets inside content, at the current zoom. */
    protected float slotWidth(RectF content) {
        return content.width() * zoomX / Math.max(1, data.getMaxEntryCount());
    }

    /** The x centre of an entry inside content. */
    protected float pixelX(Entry entry, RectF content) {
        return content.left + (entry.getX() + 0.5f) * slotWidth(content);
    }

    protected abstract void drawData(Canvas canvas, RectF content);
}
