/*
 * Named looks a button can take through ActionButtonModel's styleName.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.action

enum class StyleName {
    SECONDARY,
    POSITIVE,
    DESTRUCTIVE
}
