/*
 * The kinds of source a list filter's values come from.
 */
package com.zennetec.sdk.rest.models.application.report.documents.filters;

public enum DataType {
    CHOICE_LIST,
    REFERENCE_LIST
}
