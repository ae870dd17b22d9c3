package app.chart.filter;

import android.content.Context;

import com.google.android.material.chip.Chip;

/** A category filter chip of a chart card. */
public class ChartFilterView extends Chip {
  public ChartFilterView(Context context) {
    super(context);
    setCheckable(true);
  }
}
