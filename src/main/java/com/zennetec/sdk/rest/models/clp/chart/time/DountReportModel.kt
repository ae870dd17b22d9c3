/*
 * A report read exactly like a time series report, adding nothing.
 */
package com.zennetec.sdk.rest.models.clp.chart.time

class DountReportModel : TimeSeriesReportModel()
