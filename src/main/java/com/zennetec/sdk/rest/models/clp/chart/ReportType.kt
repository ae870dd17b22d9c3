package com.zennetec.sdk.rest.models.clp.chart

import com.zennetec.sdk.rest.models.clp.chart.bar.BarReportModel
import com.zennetec.sdk.rest.models.clp.chart.score.BaseScoreReportModel
import com.zennetec.sdk.rest.models.clp.chart.time.DountReportModel
import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel

import e6.c_2

enum class ReportType(
    val classOfChartReportModel: Class<out ChartReportModel>? = null
) {
    @c_2(value = "single_score")
    SingleScore(BaseScoreReportModel::class.java),
    @c_2(value = "timeseries")
    TimeSeries(TimeSeriesReportModel::class.java),
    /**
     * "dount" is also accepted and maps to Pie.
     */
    @c_2(value = "pie", alternate = arrayOf("dount"))
    Pie(DountReportModel::class.java),
    @c_2(value = "bar")
    Bar(BarReportModel::class.java),
    /**
     * Unknown has no model class, and isChartDetailsType() returns false for it.
     */
    Unknown;

    /**
     * Check whether chart is a type of chart details item
     *
     * @return flag to indicate whether its type of ChartDetails or not
     */
    fun isChartDetailsType(): Boolean {
        // Every constant except Unknown counts, so a new constant must be added here to be treated
        // as a details item.
        return listOf(SingleScore, TimeSeries, Bar, Pie).contains(this)
    }
}
