package com.zennetec.mobilesky.ui.documents.templates.filters;

/**
 * The page the filter screen shows.
 */
public enum FilterScreenState {
    BACKEND_FILTER_STATE_FRAGMENT,
    FILTER_VALUE_SORT_LIST,
    VALUE_FILTER_FRAGMENT,
    REFERENCE_LIST_FRAGMENT
}
