/*
 * Names the four kinds of value a Variable can have.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

enum class VariableType {
    CONSTANT,
    GPS,
    DATE,
    OFFLINE_MODE
}
