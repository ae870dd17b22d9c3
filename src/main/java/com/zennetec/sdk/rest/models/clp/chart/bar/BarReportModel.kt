/*
 * A bar chart report, read exactly like a time series report.
 */
package com.zennetec.sdk.rest.models.clp.chart.bar

import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel

class BarReportModel : TimeSeriesReportModel()
