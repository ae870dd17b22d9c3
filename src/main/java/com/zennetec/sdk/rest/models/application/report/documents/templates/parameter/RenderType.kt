/*
 * Names the two render types, DATE and IMAGE.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

enum class RenderType {
    DATE,
    IMAGE
}
