/*
 * The type tags that ParamValue carries and parcels by name.
 */
package com.zennetec.sdk.rest.models.application.report.params.values;

public enum ParamValueType {
    STRING,
    INTEGER,
    LIST_FILTER
}
