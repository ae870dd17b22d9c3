/*
 * Draws a time-series report in a card: a bar report goes to the binding's secondary chart, any
 * other report to the primary one, and the other chart is hidden. show wires the chart once. A
 * selection sets the shared highlight and the header, a marker shows the tapped value, and one
 * filter chip per series config key toggles its category. Each toggle rebuilds the data sets
 * through prepareChart from the checked categories, so the chart and legend list only those
 * series. Zoom values from the card reset the chart and then scale only its x axis.
 */
package app.chart.ui2

import android.view.View
import app.chart.filter.ChartFilterView
import app.chart.ui.ChartLegendAdapter
import app.databinding.ChartBinding
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zennetec.mobilesky.utils.ChartAccessibilityPrefs
import com.zennetec.sdk.mam.ui.views.TextView
import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel
import com.zennetec.sdk.rest.models.clp.chart.DataSeriesEntry
import com.zennetec.sdk.rest.models.clp.chart.bar.BarReportModel
import com.zennetec.sdk.rest.models.clp.chart.line.ChartCategory
import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel
import com.zennetec.support.R
import com.github.mikephil.charting.highlight.Highlight as ChartHighlight

/**
 * The chart of a time-series report: its series as lines, or as bars for a bar report, with a
 * filter chip and a legend entry per series. A tap on a point shows its value in the header.
 */
class TimeSeriesChartView(
    binding: ChartBinding,
    chartListener: ChartListener,
    private val report: TimeSeriesReportModel,
    accessibilityPrefs: ChartAccessibilityPrefs
) : ChartViewBase(binding, chartListener, null, null, null), ChartVariantView {
    /**
     * A bar report is told apart by type alone, and this choice fixes the chart, the legend type
     * and the kind of data set for the life of the view.
     */
    private val isBar = report is BarReportModel
    /**
     * One category per series config key, in key order. The same list goes to every mapper, so
     * checked flags set by the chips last across rebuilds.
     */
    private val categories = report.seriesConfig.keys.map { ChartCategory(it) }
    private val legendAdapter = ChartLegendAdapter(context, if (isBar) ChartType.Bar else ChartType.Line, accessibilityPrefs)

    override val labelDescriptions: Map<TextView, Int> = mapOf(binding.chartValue to R.string.chart_value_description)
    override val titleView: TextView = binding.chartTitle
    override val valueView: TextView = binding.chartValue
    override val headerValue: TextView = binding.headerValue
    /**
     * Both charts live in the binding; only the one picked here gets the listeners, marker and
     * zoom.
     */
    override val chart: BarLineChartBase<*> = if (isBar) binding.secondaryChart else binding.primaryChart
    override val clickTarget: View = binding.chartHeader
    override val summaryView: View = binding.chartSummary
    override val detailsView: View? = null
    override val emptyLabel: TextView = binding.chartEmptyLabel

    /** Draws the report with all its series and nothing selected. */
    fun show() {
        // The other chart is hidden so that only the one for this report shows.
        binding.primaryChart.visibility = if (isBar) View.GONE else View.VISIBLE
        binding.secondaryChart.visibility = if (isBar) View.VISIBLE else View.GONE
        binding.legend.adapter = legendAdapter
        chart.axisLeft.setTextColor(labelColor)
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: ChartHighlight) {
                // The stored highlight is set before the listener is told and the header is
                // filled, and it is cleared again when nothing is selected.
                highlight = Highlight(e, h)
                this@TimeSeriesChartView.onValueSelected(e, h)
                // The entry's data is the report point that TimeSeriesMapper attached when it
                // built the entry.
                showSelectedEntry(report, e.data as DataSeriesEntry)
            }

            override fun onNothingSelected() {
                highlight = null
                showDefaultState()
            }
        })
        setMarkerView(object : MarkerView(context, R.layout.chart_marker) {
            override fun refreshContent(e: Entry, highlight: ChartHighlight) {
                // A new formatter runs on each refresh, so the marker shows at most two decimals
                // in the device locale, e.g. 1234.5 as "1,234.5".
                findViewById<TextView>(R.id.marker_value).text = ChartValueFormatter().format(e.y.toDouble())
                super.refreshContent(e, highlight)
            }
        })
        removeFilterViews()
        categories.forEach { category ->
            addFilterView(ChartFilterView(context).apply {
                text = category.dataSetKey
                isChecked = category.checked
                setOnCheckedChangeListener { _, checked ->
                    category.checked = checked
                    // Unchecking a series can remove the selected point, so the selection is
                    // dropped before the rebuild and the header goes back to its default.
                    highlight = null
                    prepareChart(report)
                    showDefaultState()
                }
            })
        }
        updateChart(report)
        showSummary(report, false)
        setupClickListener(report)
        setupTouchListeners()
        setupResetButton()
    }

    /** Sets the chart's data to the checked series and the legend to theirs. */
    override fun prepareChart(report: ChartReportModel): ChartVariantView.ChartAnimation? {
        // A new mapper is built on each call from the shared categories, so their current checked
        // flags decide which series are mapped.
        val mapper = TimeSeriesMapper(report as TimeSeriesReportModel, overlayColor, categories)
        val dataSets: List<DataSet<*>> = if (isBar) {
            mapper.barDataSets().also { binding.secondaryChart.data = BarData(it) }
        } else {
            mapper.lineDataSets().also { binding.primaryChart.data = LineData(it) }
        }
        configureAxis()
        // The legend comes from the data sets just built, each label with its first colour; the
        // completion callback is empty.
        legendAdapter.setLegends(mapper.legends(dataSets)) {}
        // This chart has no intro animation, so there is none for the card to start.
        return null
    }

    // A card created zoomed opens at that zoom of its x axis.
    override fun applyInitialValue(value: Float) = zoomTo(value)

    /**
     * The max value is applied as the same x zoom as the initial value.
     */
    override fun applyMaxValue(value: Float) = zoomTo(value)

    private fun zoomTo(scaleX: Float) {
        // fitScreen first clears any earlier zoom, so the scale is absolute rather than multiplied
        // onto the current one: two calls with 2 leave the chart at 2x, not 4x. The y axis stays
        // unscaled, and the zoom pivots on the chart's top-left corner.
        chart.fitScreen()
        chart.zoom(scaleX, 1f, 0f, 0f)
    }

    // The card has no details view.
    override fun onDetailsShown() {
    }
}
