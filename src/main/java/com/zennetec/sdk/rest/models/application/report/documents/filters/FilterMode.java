package com.zennetec.sdk.rest.models.application.report.documents.filters;

/**
 * Whether a list's items must meet all the chosen filters or any one of them.
 */
public enum FilterMode {
    INTERSECTION,
    UNION;

    public static FilterMode getDefault() {
        return INTERSECTION;
    }
}
