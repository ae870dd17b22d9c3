package com.zennetec.sdk.rest.models.clp.chart.line

/**
 * A series the user can show or hide on a chart.
 */
data class ChartCategory(
    val dataSetKey: String,
    var checked: Boolean = true
)
