package app.chart.ui2

import android.content.Context
import com.zennetec.sdk.rest.models.clp.chart.DataSeriesEntry
import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel

/** The texts of a chart card's selected point. */
object ChartTextFormatter {
    /** The key of the point's x value in its series config (aggregate queries are keyed by it). */
    fun getXValueKey(report: TimeSeriesReportModel, entry: DataSeriesEntry): String = entry.xValue

    fun formatYValue(context: Context, report: TimeSeriesReportModel, value: Double, formatter: ChartValueFormatter): String =
        formatter.format(value)
}
