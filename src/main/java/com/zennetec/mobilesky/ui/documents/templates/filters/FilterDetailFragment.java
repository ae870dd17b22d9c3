package com.zennetec.mobilesky.ui.documents.templates.filters;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;

/**
 * The page of the list screen's filter drawer that picks the values of one filter.
 */
public class FilterDetailFragment extends ValueListFragment {
    public static final String TAG = "FilterDetailFragment";

    public static FilterDetailFragment newInstance(CellFilter filter) {
        return withFilter(new FilterDetailFragment(), filter);
    }

    /**
     * The list screen applies the changed filter.
     */
    @Override
    protected void onValuesChanged(CellFilter filter) {
        if (getParentFragment() instanceof AbstractDocumentFilterFragment) {
            ((AbstractDocumentFilterFragment<?>) getParentFragment()).onFilterChanged(filter);
        }
    }

    /**
     * The page lies over the filter list in the drawer, so it needs a background.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(android.R.color.white);
    }
}
