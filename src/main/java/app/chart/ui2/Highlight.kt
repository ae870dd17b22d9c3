package app.chart.ui2

import com.github.mikephil.charting.data.Entry

/** The point selected on a chart card: its entry and the chart's own highlight of it. */
class Highlight(
    val entry: Entry?,
    val chartHighlight: com.github.mikephil.charting.highlight.Highlight?
)
