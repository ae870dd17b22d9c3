/*
 * Assigns numbered labels to a time-series report's series and filters series by whether their
 * category is checked. The constructor picks a key mode once and fills labelIndexMap, so both
 * reflect the report given at construction. Subclasses style data sets with the color helpers.
 */
package app.chart.ui2

import com.github.mikephil.charting.data.DataSet
import com.zennetec.sdk.rest.models.clp.chart.line.ChartCategory
import com.zennetec.sdk.rest.models.clp.chart.time.DataSeriesConfig
import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel
import com.github.mikephil.charting.data.BarDataSet

// Generic base class
abstract class ReportSeriesMapper<T : TimeSeriesReportModel>(
    val report: T,
    val sourceIndex: Int,
    private val highlightColor: Int,
    val categories: List<ChartCategory>
) {
    /**
     * Label numbers follow the iteration order of the series map's keys.
     */
    private val seriesKeys = report.seriesConfig.keys.toList()
    val labelIndexMap = mutableMapOf<String, Int>()
    val indices = mutableListOf<Int>()

    var mode: SeriesKeyMode = SeriesKeyMode.SeriesName
        private set

    init {
        selectMode()
    }

    private fun selectMode() {
        // Index mode is chosen only when there is a single series whose color map has more than
        // one entry. For example, one series with a three-entry color map maps "0", "1" and "2" to
        // 1, 2 and 3, while two series map their own keys to 1 and 2.
        if (seriesKeys.size == 1 && report.seriesConfig[seriesKeys.first()]?.colorMap?.size ?: 0 > 1 && report.seriesConfig[seriesKeys.first()]?.colorMap?.values?.toList()?.size ?: 0 > 1) {
            assignIndexNames()
        } else {
            assignSeriesNames()
        }
    }

    private fun assignSeriesNames() {
        mode = SeriesKeyMode.SeriesName
        seriesKeys.forEachIndexed { index, key ->
            labelIndexMap[key] = index + 1
        }
    }

    private fun assignIndexNames() {
        mode = SeriesKeyMode.Index
        val key = seriesKeys.first()
        val colorMap = report.seriesConfig[key]?.colorMap
        colorMap?.keys?.forEachIndexed { index, _ ->
            labelIndexMap[index.toString()] = index + 1
        }
    }

    /**
     * Filters the report passed as an argument, not the stored one, and keeps the entries in that
     * report's map order.
     */
    fun filterSeriesConfig(report: TimeSeriesReportModel): Map<String, DataSeriesConfig> {
        val filteredConfigs = mutableMapOf<String, DataSeriesConfig>()

        report.seriesConfig.forEach { (dataSetKey, dataSeriesConfig) ->
            if (isCategoryChecked(dataSetKey)) {
                filteredConfigs[dataSetKey] = dataSeriesConfig
            }
        }
        return filteredConfigs
    }

    open fun isCategoryChecked(dataSetKey: String): Boolean {
        val category = categories.find { it.dataSetKey == dataSetKey }
        // A series with no matching category counts as checked, so filterSeriesConfig keeps
        // unknown keys.
        return category?.checked ?: true
    }

    open fun applyColors(dataSet: DataSet<*>, colors: List<Int>) {
        dataSet.setColors(colors)
        dataSet.setDrawValues(false)
    }

    open fun applyBarColors(dataSet: BarDataSet, colors: List<Int>) {
        dataSet.setHighLightColor(highlightColor)
        dataSet.setColors(colors)
        dataSet.setHighLightColor(highlightColor)
        dataSet.setDrawValues(false)
    }

    companion object
}
