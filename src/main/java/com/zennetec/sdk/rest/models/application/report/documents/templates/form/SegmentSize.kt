/*
 * Three sizes a segment can take, from smallest to largest.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.form

enum class SegmentSize {
    SMALL,
    MEDIUM,
    LARGE
}
