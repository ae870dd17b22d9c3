// Stand-in for MPAndroidChart's BarDataSet (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.data;

import java.util.List;

/** A series drawn as bars. */
public class BarDataSet extends DataSet<Entry> {
    public BarDataSet(List<Entry> values, String label) {
        super(values, label);
    }
}
