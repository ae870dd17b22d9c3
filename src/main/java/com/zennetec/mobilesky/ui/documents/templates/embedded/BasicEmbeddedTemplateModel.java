package com.zennetec.mobilesky.ui.documents.templates.embedded;

import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateType;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;

import java.util.List;

/** A page of a form: the embedded document it shows, its title, and the params it is opened with. */
public class BasicEmbeddedTemplateModel {
    private final String documentId;
    private final String title;
    private final DocumentMetadata metadata;
    private final List<ParamValue<?>> params;
    private final TemplateType type;

    public BasicEmbeddedTemplateModel(String documentId, String title, DocumentMetadata metadata, List<ParamValue<?>> params,
                                      TemplateType type) {
        this.documentId = documentId;
        this.title = title;
        this.metadata = metadata;
        this.params = params;
        this.type = type;
    }

    /** The type of the embedded document's template, or null when the form didn't send it. */
    public TemplateType getType() {
        return type;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getTitle() {
        return title;
    }

    /** The metadata of the embedded document, or null when the form didn't send it. */
    public DocumentMetadata getMetadata() {
        return metadata;
    }

    public List<ParamValue<?>> getParams() {
        return params;
    }
}
