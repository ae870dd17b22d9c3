package com.zennetec.sdk.rest.models.application.report.documents.templates.chart

import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel
import com.zennetec.sdk.rest.models.clp.chart.APIType
import com.zennetec.sdk.rest.models.clp.chart.ChartMetadataType
import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel
import serialization.EnumLabel

data class ChartTemplateModel(
  @EnumLabel("ShowLatest")
  val showLatest: Boolean = false,
  @EnumLabel("APIType")
  val apiType: APIType?,
  @EnumLabel("ChartType")
  val chartType: ChartMetadataType?,
  @EnumLabel("ReportId")
  val reportId: String?,
  @EnumLabel("ChartHeaderButton")
  val chartHeaderButton: ActionButtonModel?,
  @EnumLabel("WidgetId")
  val widgetId: String?,
  var chartReportModel: ChartReportModel? = null,
) : BaseTemplateModel() {
  /**
   * Picks the id for the API type: PA uses widgetId, while REPORT and any other value, including a
   * null apiType, use reportId.
   */
  fun getIdReportOrWidget(): String? {
    return when (apiType) {
      APIType.REPORT -> reportId
      APIType.PA -> widgetId
      else -> reportId // Fallback
    }
  }
}
