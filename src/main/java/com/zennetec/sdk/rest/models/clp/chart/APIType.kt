/*
 * Two API types, named PA and REPORT.
 */
package com.zennetec.sdk.rest.models.clp.chart

enum class APIType {
    PA,
    REPORT
}
