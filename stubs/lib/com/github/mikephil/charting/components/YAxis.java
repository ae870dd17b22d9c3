// Stand-in for MPAndroidChart's YAxis (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.components;

/** The value axis of a chart: its range and how many labels it shows. */
public class YAxis {
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private int labelCount = 6;
    private int textColor = 0xFF000000;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The set minimum, or NaN when the chart takes it from its data. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** The set maximum, or NaN when the chart takes it from its data. */
    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
