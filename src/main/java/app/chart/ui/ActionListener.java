package app.chart.ui;

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;

/** Told when the user picks the action of a home-page section. */
public interface ActionListener {
  void onActionSelected(ActionModel action);
}
