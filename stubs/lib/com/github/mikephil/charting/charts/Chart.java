// Stand-in for MPAndroidChart's Chart (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** Base of the chart views: holds the data, the marker and the selected point, and draws them. */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    protected MarkerView marker;
    protected Highlight highlighted;
    private OnChartValueSelectedListener selectionListener;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    /** Selects a point, or clears the selection with null, and draws the marker there. */
    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    /** As highlightValue(highlight); with callListener the selection listener is told. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        highlighted = highlight;
        invalidate();
        Entry entry = getHighlightedEntry();
        if (callListener && selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public float getYMax() {
        return data != null ? data.getYMax() : 0f;
    }

    public float getYMin() {
        return data != null ? data.getYMin() : 0f;
    }

    /** The selected entry, or null when nothing is selected. */
    protected Entry getHighlightedEntry() {
        if (highlighted == null || data == null
                || highlighted.getDataSetIndex() >= data.getDataSets().size()) {
            return null;
        }
        DataSet<? extends Entry> set = data.getDataSets().get(highlighted.getDataSetIndex());
        for (Entry entry : set.getValues()) {
            if (entry.getX() == highlighted.getX()) {
                return entry;
            }
        }
        return null;
    }
}
