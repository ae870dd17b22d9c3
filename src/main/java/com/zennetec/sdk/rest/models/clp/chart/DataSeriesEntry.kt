package com.zennetec.sdk.rest.models.clp.chart

import com.google.gson.annotations.SerializedName

/**
 * A point of a chart series, kept as the data of its chart entry.
 */
data class DataSeriesEntry(
    val data: Any?,
    @SerializedName("data_set_key")
    val dataSetKey: String,
    @SerializedName("x_value")
    val xValue: String,
    @SerializedName("y_value")
    val yValue: String,
    @SerializedName("x_display_value")
    val xDisplayValue: String
)
