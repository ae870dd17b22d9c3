package com.zennetec.mobilesky.ui.documents.templates.filters;

import com.zennetec.sdk.rest.models.application.report.documents.filters.Category;
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;

/**
 * The activity hosting the server filters: it keeps the filters that are reset and the categories
 * that are picked.
 */
public interface FilterHost {

    /**
     * Method to be called when a filter is reset, so the host keeps its cleared values.
     *
     * @param filter the reset filter
     */
    void onFilterReset(CellFilter filter);

    /**
     * Method to be called when a category is picked or unpicked.
     *
     * @param category the category with its new selection
     */
    void onCategorySelected(Category category);
}
