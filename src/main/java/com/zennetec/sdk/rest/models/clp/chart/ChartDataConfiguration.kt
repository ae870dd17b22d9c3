package com.zennetec.sdk.rest.models.clp.chart

import com.google.gson.annotations.SerializedName

/**
 * What data a chart request asks for.
 */
data class ChartDataConfiguration(
    @SerializedName("type")
    val type: String?,
    @SerializedName("table")
    val table: String?,
    @SerializedName("field")
    val field: String?,
    @SerializedName("group_by")
    val groupBy: Boolean,
    @SerializedName("aggregate")
    val aggregate: String?,
    @SerializedName("condition")
    val condition: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("source_id")
    val sourceId: String?,
    @SerializedName("latest")
    val latest: Boolean,
    @SerializedName("show_breakdown")
    val showBreakdown: Boolean,
    @SerializedName("show_target")
    val showTarget: Boolean,
    @SerializedName("show_trend")
    val showTrend: Boolean
)
