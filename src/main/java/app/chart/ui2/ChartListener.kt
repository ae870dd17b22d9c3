package app.chart.ui2

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight as ChartHighlight
import com.zennetec.sdk.rest.models.clp.chart.DataSeriesEntry
import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel

/** The host of a chart card: told about selections, drill-downs and touches. */
interface ChartListener {
    fun isDrillDownEnabled(): Boolean

    fun onValueSelected(entry: Entry, highlight: ChartHighlight?)

    fun onDrillDown(report: TimeSeriesReportModel, entry: DataSeriesEntry)

    /** True when the touch is on the chart itself, false when on the card around it. */
    fun onChartTouch(onChart: Boolean)
}
