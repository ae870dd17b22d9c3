/*
 * Holds a chart template mapped from JSON by Gson keys on top of the shared template base, and
 * picks which identifier to load the chart with from its API type.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.chart

import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel
import com.zennetec.sdk.rest.models.clp.chart.APIType
import com.zennetec.sdk.rest.models.clp.chart.ChartMetadataType
import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel
import com.google.gson.annotations.SerializedName

data class ChartTemplateModel(
  @SerializedName("ShowLatest")
  val showLatest: Boolean = false,
  @SerializedName("APIType")
  val apiType: APIType?,
  @SerializedName("ChartType")
  val chartType: ChartMetadataType?,
  @SerializedName("ReportId")
  val reportId: String?,
  @SerializedName("ChartHeaderButton")
  val chartHeaderButton: ActionButtonModel?,
  @SerializedName("WidgetId")
  val widgetId: String?,
  var chartReportModel: ChartReportModel? = null,
) : BaseTemplateModel() {
  /**
   * A REPORT type gives reportId and a PA type gives widgetId. Any other type, including a null
   * apiType, falls back to reportId, so a PA template whose widgetId is null returns null.
   */
  fun getIdReportOrWidget(): String? {
    return when (apiType) {
      APIType.REPORT -> reportId
      APIType.PA -> widgetId
      else -> reportId // Fallback
    }
  }
}
