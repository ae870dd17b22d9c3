package com.zennetec.mobilesky.ui.documents.templates.filters;

import android.os.Bundle;

import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.ItemSorting;

import java.util.List;

import dagger.android.support.DaggerFragment;

/**
 * Base of the filter screen's pages, which keep their filters in the "be_filters" argument.
 */
public abstract class BaseFragment extends DaggerFragment {

    /**
     * Clears the selection of every kept filter. Sortings are left to the page.
     */
    protected void onFiltersCleared() {
        Bundle args = getArguments();
        List<CellFilter> filters = args != null ? args.getParcelableArrayList("be_filters") : null;
        if (filters == null) {
            return;
        }
        for (CellFilter filter : filters) {
            if (!(filter instanceof ItemSorting)) {
                filter.clearSelection();
            }
        }
    }
}
