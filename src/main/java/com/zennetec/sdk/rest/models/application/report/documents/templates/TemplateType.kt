/*
 * The kinds of template a TemplateModel reports through getType.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates

enum class TemplateType {
    CELLS,
    LIST,
    FORM_SCREEN,
    ACTIVITY_STREAM,
    REDIRECTIONS,
    MAP,
    PARAMETER,
    CHART,
    SELREVAN,
    CUSTOM_MAP
}
