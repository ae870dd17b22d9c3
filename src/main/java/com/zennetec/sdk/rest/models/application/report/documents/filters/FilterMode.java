package com.zennetec.sdk.rest.models.application.report.documents.filters;

/**
 * Whether items must match all selected categories or any of them.
 */
public enum FilterMode {
    INTERSECTION,
    UNION;

    public static FilterMode getDefault() {
        return INTERSECTION;
    }
}
