package com.zennetec.sdk.rest.models.clp.chart

/**
 * A point of a chart series, kept as the data of its chart entry.
 */
data class DataSeriesEntry(
    val data: Any?,
    val dataSetKey: String,
    val xValue: String,
    val yValue: String,
    val xDisplayValue: String
)
