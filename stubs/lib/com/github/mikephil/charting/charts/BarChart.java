// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;

/** Draws each entry as a bar; the sets of one x stand side by side. */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        int sets = data.getDataSets().size();
        float slotWidth = slotWidth(content);
        // Unlike MPAndroidChart, which draws each bar at its own x with BarData's bar width, this
        // stub puts the sets of one x side by side in 0.8 of a slot.
        float barWidth = slotWidth * 0.8f / Math.max(1, sets);
        float zero = toPixelY(Math.max(0f, axisMin()), content);
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < sets; s++) {
            BarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float left = content.left + entry.getX() * slotWidth + slotWidth * 0.1f + s * barWidth;
                float top = toPixelY(entry.getY(), content);
                boolean selected = highlighted != null && highlighted.getDataSetIndex() == s
                        && highlighted.getX() == entry.getX();
                paint.setColor(selected ? set.getHighLightColor() : set.getColor(i));
                canvas.drawRect(left, Math.min(top, zero), left + barWidth, Math.max(top, zero), paint);
            }
        }
    }
}
