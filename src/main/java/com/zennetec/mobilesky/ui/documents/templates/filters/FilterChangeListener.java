package com.zennetec.mobilesky.ui.documents.templates.filters;

import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;

/**
 * Callback listener interface for filter events.
 */
public interface FilterChangeListener {

    /**
     * Method to be called when filter value is changed.
     *
     * @param newFilter new filter value
     */
    void onFilterUpdated(CellFilter newFilter);

    /**
     * Method to be called when all filters are removed.
     */
    void onFiltersCleared();
}
