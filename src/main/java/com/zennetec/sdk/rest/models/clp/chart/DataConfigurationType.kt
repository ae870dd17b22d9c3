/*
 * A data configuration type with its JSON text; Time is "time".
 */
package com.zennetec.sdk.rest.models.clp.chart

enum class DataConfigurationType(val value: String) {
    Time("time")
}
