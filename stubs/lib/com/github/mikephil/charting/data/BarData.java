// Stand-in for MPAndroidChart's BarData (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.data;

import java.util.List;

/** The bar sets of a bar chart. */
public class BarData extends ChartData<BarDataSet> {
    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }
}
