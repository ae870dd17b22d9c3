package app.chart.ui2

import android.graphics.Color
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.zennetec.sdk.rest.models.clp.chart.line.ChartCategory
import com.zennetec.sdk.rest.models.clp.chart.time.DataSeriesConfig
import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel

/**
 * Turns the checked series of a report into data sets, in the series config's order: each in the
 * colours of its colour map, its points as entries (x: the point's place among the report's x
 * values) that carry the point.
 */
class TimeSeriesMapper(
    report: TimeSeriesReportModel,
    highlightColor: Int,
    categories: List<ChartCategory>
) : ReportSeriesMapper<TimeSeriesReportModel>(report, 0, highlightColor, categories) {
    private val xValues = report.points.map { it.xValue }.distinct()

    fun lineDataSets(): List<LineDataSet> = filterSeriesConfig(report).map { (key, config) ->
        LineDataSet(entries(key), key).also { applyColors(it, colors(config)) }
    }

    fun barDataSets(): List<BarDataSet> = filterSeriesConfig(report).map { (key, config) ->
        BarDataSet(entries(key), key).also { applyBarColors(it, colors(config)) }
    }

    /** The legend of the data sets: each set's label in its first colour. */
    fun legends(dataSets: List<DataSet<*>>): List<LegendEntry> = dataSets.map { dataSet ->
        LegendEntry().apply {
            label = dataSet.label
            formColor = dataSet.getColor(0)
        }
    }

    private fun entries(dataSetKey: String): List<Entry> = report.points.filter { it.dataSetKey == dataSetKey }
        .map { Entry(xValues.indexOf(it.xValue).toFloat(), it.yValue.toFloat(), it) }

    private fun colors(config: DataSeriesConfig): List<Int> = config.colorMap.orEmpty().values.map { Color.parseColor(it) }
}
