package com.zennetec.sdk.rest.models.application.report.documents.templates;

import com.google.gson.JsonObject;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel;

import java.util.List;
import java.util.Map;

/**
 * A document's template, whatever its type.
 */
public interface TemplateModel {
    String getId();

    String getName();

    TemplateType getType();

    List<ActionButtonModel> getButtons();

    /**
     * The parameter documents the template carries, by id.
     */
    Map<String, JsonObject> getParameterDocuments();
}
