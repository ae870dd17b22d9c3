/*
 * The config of one series: aggregate queries and a color map, both string-keyed and nullable.
 */
package com.zennetec.sdk.rest.models.clp.chart.time

import com.google.gson.annotations.SerializedName

data class DataSeriesConfig(
    @SerializedName("aggregate_queries")
    val aggregateQueries: Map<String, String>? = null,
    @SerializedName("color_map")
    val colorMap: Map<String, String>? = null
)
