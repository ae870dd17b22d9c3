package app.chart.ui2

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.YAxis

/** Value-axis setup of the chart cards. */
object ChartAxisUtils {
    /** The axis runs from 0 to the data's rounded maximum with labelCount labels. */
    fun configureAxisLabels(axis: YAxis, max: Float, labelCount: Int) {
        axis.setAxisMinimum(0f)
        axis.setAxisMaximum(max)
        axis.setLabelCount(labelCount, true)
    }

    fun refreshChart(chart: Chart<*>) {
        chart.invalidate()
    }
}
