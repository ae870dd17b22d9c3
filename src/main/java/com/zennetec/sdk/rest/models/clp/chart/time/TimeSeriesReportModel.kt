package com.zennetec.sdk.rest.models.clp.chart.time

import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel
import com.zennetec.sdk.rest.models.clp.chart.DataSeriesEntry

import com.google.gson.annotations.SerializedName

open class TimeSeriesReportModel : ChartReportModel() {
    @SerializedName("series_config")
    val seriesConfig: Map<String, DataSeriesConfig> = emptyMap()

    /** The points of all series; each names its series (a key of seriesConfig). */
    @SerializedName("points")
    val points: List<DataSeriesEntry> = emptyList()

    @SerializedName("chart_title")
    private val chartTitle: String? = null

    override fun getCharTitle(): String = chartTitle.orEmpty()
}
