/*
 * Drives a chart card from a time-series report, keeping the chart, the value header and the
 * summary panel in step. Touches, selections and drill-down clicks are forwarded to a
 * ChartListener. Subclasses supply the concrete views and the chart, and updateChart also needs
 * the subclass to implement ChartVariantView. Selecting a point fills the header through
 * showSelectedEntry, while showSummary and showDefaultState put the header back to a tap prompt.
 * The mutable highlight is the state that the click target reads when deciding whether to drill
 * down. Display zoom switches several methods to smaller text and shows the details view.
 */
package app.chart.ui2

import android.content.Context
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.Entry
import com.google.android.material.chip.ChipGroup
import com.zennetec.mobilesky.utils.KeyboardUtils
import com.zennetec.sdk.mam.ui.views.TextView
import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel
import com.zennetec.sdk.rest.models.clp.chart.DataSeriesEntry
import com.zennetec.sdk.rest.models.clp.chart.time.DataSeriesConfig
import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel
import com.zennetec.support.R
import app.databinding.ChartBinding
import app.common.AccessibilityUtils
import app.common.ColorResolver
import app.math.MathUtils
import app.chart.filter.ChartFilterView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.highlight.Highlight

abstract class ChartViewBase(
    val binding: ChartBinding,
    val chartListener: ChartListener,
    var initialValue: Float?,
    var maxValue: Float?,
    var highlight: app.chart.ui2.Highlight?
) {
    val context: Context = binding.root.context

    val labelColor: Int get() = ColorResolver.getColor(context, R.color.chart_label_color)

    /**
     * The neutral color gets an alpha of 100 out of 255, so it is about 39% opaque.
     */
    val overlayColor: Int get() = ColorUtils.setAlphaComponent(ColorResolver.getColor(context, R.color.neutral_9), 100)

    val lineColor: Int get() = ColorResolver.getColor(context, R.color.chart_line_color)

    /**
     * This is null when the binding has no filter layout, and addFilterView and removeFilterViews
     * then do nothing.
     */
    open val filterContainer: ChipGroup? get() = binding.filterLayout?.chipGroup

    // Holds chart label views with related content descriptions for accessibility
    abstract val labelDescriptions: Map<TextView, Int>

    abstract val titleView: TextView
    abstract val valueView: TextView
    abstract val headerValue: TextView

    abstract val chart: BarLineChartBase<*>

    abstract val clickTarget: View
    abstract val summaryView: View
    abstract val detailsView: View?
    abstract val emptyLabel: TextView?

    open fun findSelectedEntry(highlightedEntry: Entry?, highlightObj: Highlight?): DataSeriesEntry? =
        highlightedEntry?.data?.let {
            highlightedEntry.data as? DataSeriesEntry
        }

    /**
     * Returns true only when drill-down is enabled and the point's series config holds an
     * aggregate query under the key from ChartTextFormatter.getXValueKey. A missing config, a
     * missing query map or an absent key all give false.
     */
    open fun hasAggregateQuery(report: TimeSeriesReportModel, chartSelectedPoint: DataSeriesEntry): Boolean {
        val hasAgg = chartListener.isDrillDownEnabled()
        var queryExist = false
        if (hasAgg) {
            val dataSetConfig = report.seriesConfig[chartSelectedPoint.dataSetKey] as DataSeriesConfig?
            val xValueAsKey = ChartTextFormatter.getXValueKey(report, chartSelectedPoint)
            val aggregateQueries = dataSetConfig?.aggregateQueries
            queryExist = aggregateQueries?.get(xValueAsKey) != null
        }
        return queryExist
    }

    open fun onValueSelected(e: Entry, h: Highlight?) {
        // This is a hard cast, so a null or non-DataSeriesEntry payload throws here, unlike
        // findSelectedEntry, which returns null.
        val chartSelectedPoint = e.data as DataSeriesEntry
        chartListener.onValueSelected(e, h)
        logSelection(chartSelectedPoint.xValue, chartSelectedPoint.yValue)
    }

    open fun updateChart(report: ChartReportModel) {
        // This casts to ChartVariantView, and a subclass that does not implement it fails with
        // ClassCastException. The returned animator may be null.
        val animator = (this as ChartVariantView).prepareChart(report)
        val skipAnimation = KeyboardUtils.isDisplayZoomed(context)
        // The initial value and the max-value zoom are applied only when initialValue is set and
        // display zoom is off. Otherwise the chart is only prepared.
        initialValue?.let {
            if (!skipAnimation) {
                (this as ChartVariantView).applyInitialValue(it)
                animator?.start(null, it, 1f)

                maxValue?.let { max ->
                    if (max > 1f) {
                        (this as ChartVariantView).applyMaxValue(max)
                        binding.resetLayout.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }

    /**
     * Moves the header from the prompt state to the chosen point. The formatted y value goes in
     * valueView, the x display text goes in headerValue, and the summary is shown only when the
     * point can be drilled into.
     */
    open fun showSelectedEntry(report: TimeSeriesReportModel, selectedEntry: DataSeriesEntry) {
        val formattedYSelectedEntry = ChartTextFormatter.formatYValue(context,
            report,
            selectedEntry.yValue.toDouble(),
            ChartValueFormatter()
        )

        // Restores the color and typeface that showDefaultState changes to light italic secondary
        // text.
        valueView.setTextColor(ColorResolver.getColor(context, com.zennetec.nowchat.R.color.primary_text_color))
        valueView.visibility = View.VISIBLE
        emptyLabel?.visibility = View.GONE
        setChartTitle(report)

        valueView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))

        valueView.text = formattedYSelectedEntry

        updateYValueTextSize(formattedYSelectedEntry)

        headerValue.text = selectedEntry.xDisplayValue.toString()

        // The headerValue color signals drill-down: it uses the primary color when an aggregate
        // query exists and the secondary header color otherwise.
        summaryView.visibility = if (hasAggregateQuery(report, selectedEntry)) {
            headerValue.setTextColor(ColorResolver.getColor(context, com.zennetec.nowchat.R.color.primary_color))
            View.VISIBLE
        } else {
            headerValue.setTextColor(ColorResolver.getColor(context, R.color.header_secondary_text))
            View.GONE
        }

        detailsView?.visibility = if (KeyboardUtils.isDisplayZoomed(context)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Rebuilds each label's content description from its format resource and its current text,
        // so this must run after the texts above are set.
        labelDescriptions.forEach { (label, resId) ->
            label.contentDescription = context.getString(resId, label.text)
        }
    }

    /**
     * Makes the click target visible and resets the header to its prompt. When autoExpand is true,
     * the subclass's onDetailsShown is also called.
     */
    fun showSummary(report: TimeSeriesReportModel, autoExpand: Boolean) {
        clickTarget.visibility = View.VISIBLE
        setChartTitle(report)

        showDefaultState()

        if (autoExpand) {
            onDetailsShown()
        }
    }

    abstract fun onDetailsShown()

    /**
     * The listener is installed only if drill-down is enabled at setup time. On each click,
     * hasAggregateQuery checks that setting again.
     */
    fun setupClickListener(report: TimeSeriesReportModel) {
        if (chartListener.isDrillDownEnabled()) {
            headerValue.setTextColor(ColorResolver.getColor(context, com.zennetec.nowchat.R.color.primary_color))
            clickTarget.setOnClickListener {
                // Reads the highlight stored at click time, so callers must keep highlight updated
                // as the selection changes. A null highlight, no matching entry or no aggregate
                // query makes the click do nothing.
                if (highlight != null) {
                    val entry = highlight?.entry
                    val values: Highlight? = highlight?.chartHighlight
                    val selected = findSelectedEntry(entry, values)
                    if (selected != null && hasAggregateQuery(report, selected)) {
                        chartListener.onDrillDown(report, selected)
                    }
                }
            }
        }
    }

    open fun setupTouchListeners() {
        // Returning false lets the touch continue to the click target's click listener. Touches
        // here are reported with false, and chart touches are reported with true.
        clickTarget.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) chartListener.onChartTouch(false)
            false
        }

        chart.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                chartListener.onChartTouch(true)
            }
            // The event is passed to the view's own onTouchEvent so the chart still handles
            // gestures after the touch is reported.
            v?.onTouchEvent(event) ?: true
        }
    }

    /**
     * Resets zoom on all three charts in the binding, not only this view's chart, and hides the
     * reset layout that updateChart shows.
     */
    fun setupResetButton() {
        binding.resetButton.setOnClickListener {
            binding.primaryChart.fitScreen()
            binding.secondaryChart.fitScreen()
            binding.tertiaryChart.fitScreen()
            binding.resetLayout.setVisibility(View.GONE)
        }
    }

    fun setChartTitle(report: TimeSeriesReportModel) {
        titleView.text = report.getCharTitle()
    }

    fun setMarkerView(mv: MarkerView) {
        val currentChart = chart
        mv.setChartView(currentChart)
        currentChart.setMarker(mv)
    }

    /**
     * A zoomed display always uses the size-13 resource. Otherwise, text longer than the character
     * limit drops from the size-34 resource to the size-16 one. For example, with a limit of 8,
     * "12,345.67" (9 characters) gets the size-16 text.
     */
    open fun updateYValueTextSize(yHeaderValue: String) {
        val resources = context.resources
        val isZoomed = KeyboardUtils.isDisplayZoomed(context)

        if (isZoomed) {
            valueView.setTextSize(resources.getInteger(R.integer.chart_y_value_size_13).toFloat())
            return
        }

        val lengthLimit = resources.getInteger(R.integer.chart_y_max_characters_limit)
        val newSize = if (yHeaderValue.length > lengthLimit) {
            resources.getInteger(R.integer.chart_y_value_size_16)
        } else {
            resources.getInteger(R.integer.chart_y_value_size_34)
        }

        valueView.setTextSize(newSize.toFloat())
    }

    fun configureAxis() {
        // Only bar and line charts get axis setup, and any other chart type returns without
        // changes.
        val axis: YAxis = when (val currentChart = chart) {
            is BarChart -> currentChart.axisLeft
            is LineChart -> currentChart.axisLeft
            else -> null
        } ?: return
        // Labels are built from the rounded maximum y, with 6 passed as the last argument, and
        // then the chart is refreshed.
        ChartAxisUtils.configureAxisLabels(axis, MathUtils.round(chart.yMax), 6)

        ChartAxisUtils.refreshChart(chart)
    }

    open fun logSelection(x: String, y: String) {
        // The spoken message uses the raw x and y strings, not the formatted header value.
        val message = "x value  $x y value $y"
        AccessibilityUtils.announce(context, message)
    }

    fun addFilterView(filter: ChartFilterView) {
        filterContainer?.addView(filter)
    }

    fun removeFilterViews() {
        filterContainer?.removeAllViews()
    }

    /**
     * On a zoomed display, the prompt appears in emptyLabel while the value and details views are
     * hidden. Otherwise, the prompt goes in valueView as 13sp light italic secondary text, which
     * showSelectedEntry overrides later.
     */
    open fun showDefaultState() {
        summaryView.visibility = View.GONE

        if (KeyboardUtils.isDisplayZoomed(context)) {
            valueView.visibility = View.GONE
            emptyLabel?.visibility = View.VISIBLE
            headerValue.text = ""
            emptyLabel?.setText(R.string.tap_graph_to_view_details)
            detailsView?.visibility = View.GONE

        } else {
            valueView.visibility = View.VISIBLE
            valueView.text = ""
            valueView.setText(R.string.tap_graph_to_view_details)
            valueView.setTypeface(Typeface.create("sans-serif-light", Typeface.ITALIC))
            valueView.setTextColor(ColorResolver.getColor(context, R.color.header_secondary_text))
            valueView.setTextSize(13f)
            headerValue.text = ""
        }
    }
}
