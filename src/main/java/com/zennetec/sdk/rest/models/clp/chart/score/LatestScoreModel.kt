package com.zennetec.sdk.rest.models.clp.chart.score

/**
 * A score chart that shows its latest value; its time series is fetched after it.
 */
class LatestScoreModel : BaseScoreReportModel()
