/*
 * The four chart kinds: score, time series, pie and bar.
 */
package com.zennetec.sdk.rest.models.clp.chart

enum class ChartMetadataType {
    SCORE,
    TIMESERIES,
    PIE,
    BAR
}
