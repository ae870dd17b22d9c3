package com.zennetec.mobilesky.ui.documents.templates.filters;

import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;

/**
 * Callback listener interface of the filter screen's pages: what they open, change and apply.
 */
public interface FilterEventListener extends FilterHost {

    void onFilterSelected(CellFilter cellFilter);

    void onDateFilterClicked(CellFilter cellFilter, boolean fromStartDate);

    void onDurationFilterClicked(CellFilter cellFilter, boolean fromStartDate);

    void applyFilter(CellFilter cellFilter);

    void onFilterChanged(CellFilter cellFilter);

    void onFilterLoading(boolean isLoading);

    void onAnalyticsEvent(String event, String action);

    void onApplyFilters();

    void goBack();

    /**
     * A reset filter is kept like any other change.
     */
    @Override
    default void onFilterReset(CellFilter filter) {
        applyFilter(filter);
    }
}
