package app.chart.ui2

import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel

/** A kind of chart card (line, bar, …): fills its chart and applies the card's zoom values. */
interface ChartVariantView {
    /** Fills the chart from the report; returns the animation that brings it in, or null. */
    fun prepareChart(report: ChartReportModel): ChartAnimation?

    fun applyInitialValue(value: Float)

    fun applyMaxValue(value: Float)

    /** Animates a prepared chart to the given x and y scales, then runs onEnd. */
    fun interface ChartAnimation {
        fun start(onEnd: Runnable?, scaleX: Float, scaleY: Float)
    }
}
