// Stand-in for MPAndroidChart's BarDataSet (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** A series drawn as bars. */
public class BarDataSet extends DataSet<Entry> {
    public BarDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    private int highLightColor = Color.rgb(255, 187, 115);

    /** The colour a selected bar is drawn in. */
    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }
}
