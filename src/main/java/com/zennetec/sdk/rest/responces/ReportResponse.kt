/*
 * Holds a chart report with its id and status. The keys are snake_case, and statusCode stays null
 * rather than 0 when absent.
 */
package com.zennetec.sdk.rest.responces

import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel

import com.google.gson.annotations.SerializedName

data class ReportResponse(
    @SerializedName("result")
    val report: ChartReportModel? = null,
    @SerializedName("report_id")
    val reportId: String = "",
    @SerializedName("status_code")
    val statusCode: Int? = null
)
