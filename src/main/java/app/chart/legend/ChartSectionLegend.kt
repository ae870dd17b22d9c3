package app.chart.legend

import com.github.mikephil.charting.components.LegendEntry

/** A legend entry of a donut chart section, shown under the section's title. */
class ChartSectionLegend(val title: String?) : LegendEntry()
