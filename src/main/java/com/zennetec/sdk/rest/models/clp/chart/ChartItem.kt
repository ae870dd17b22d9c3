package com.zennetec.sdk.rest.models.clp.chart

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * A chart of an ALP with its loaded report.
 */
@Parcelize
data class ChartItem(
    val chartMetadata: ChartMetadata?,
    val chartReportModel: ChartReportModel?
) : Parcelable
