// Stand-in for MPAndroidChart's LegendEntry (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/** One legend item: its label and how its form is drawn. */
public class LegendEntry {
    public String label;
    public int formColor;
    public float formLineWidth = Float.NaN;
    public DashPathEffect formLineDashEffect;

    public LegendEntry() {
    }
}
