/*
 * The report of a score chart: it keeps its data configurations and exposes the first one, or null
 * when the list is missing or empty.
 */
package com.zennetec.sdk.rest.models.clp.chart.score

import com.zennetec.sdk.rest.models.clp.chart.ChartDataConfiguration
import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel

import com.google.gson.annotations.SerializedName

open class BaseScoreReportModel : ChartReportModel() {
    @SerializedName("data_configurations")
    val dataConfigurations: List<ChartDataConfiguration>? = null

    val firstDataConfiguration: ChartDataConfiguration?
        get() = dataConfigurations?.firstOrNull()
}
