package com.zennetec.sdk.rest.models.clp.chart

import com.zennetec.sdk.rest.models.clp.chart.bar.BarReportModel
import com.zennetec.sdk.rest.models.clp.chart.score.BaseScoreReportModel
import com.zennetec.sdk.rest.models.clp.chart.time.DountReportModel
import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel

import com.google.gson.annotations.SerializedName

enum class ReportType(
    val classOfChartReportModel: Class<out ChartReportModel>? = null
) {
    @SerializedName(value = "single_score")
    SingleScore(BaseScoreReportModel::class.java),
    @SerializedName(value = "timeseries")
    TimeSeries(TimeSeriesReportModel::class.java),
    /**
     * "dount" is also accepted and maps to Pie.
     */
    @SerializedName(value = "pie", alternate = arrayOf("dount"))
    Pie(DountReportModel::class.java),
    @SerializedName(value = "bar")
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
