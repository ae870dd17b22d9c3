package com.zennetec.sdk.rest.models.clp.chart.time

import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel

import com.google.gson.annotations.SerializedName

open class TimeSeriesReportModel : ChartReportModel() {
    @SerializedName("series_config")
    val seriesConfig: Map<String, DataSeriesConfig> = emptyMap()

    @SerializedName("chart_title")
    private val chartTitle: String? = null

    override fun getCharTitle(): String = chartTitle.orEmpty()
}
