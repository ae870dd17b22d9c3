/*
 * Keeps the filter as a parcelable in the fragment's arguments, so every read goes back to that
 * bundle. updateFilter stores a filter and calls showValues, which rebuilds the adapter from the
 * filter's values and checks the rows found in its selection. A tap edits a copy of the selection,
 * writes it back into the filter, reports it through onValuesChanged and redraws. Arguments must
 * be set before updateFilter runs, since requireArguments throws without them.
 */
package com.zennetec.mobilesky.ui.documents.templates.filters;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.ItemSorting;
import com.zennetec.sdk.utils.parcelable.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the values of a value-list filter, or the one order of a sorting. Each change goes to the
 * host at once.
 */
public class ValueListFragment extends ListFragment {
    public static final String TAG = "ValueListFragment";
    private static final String ARG_FILTER = "filter";

    public static ValueListFragment newInstance(CellFilter filter) {
        return withFilter(new ValueListFragment(), filter);
    }

    /**
     * The empty bundle is set first so that updateFilter can store the filter; its showValues
     * returns early because no view exists yet, and onViewCreated draws the list later.
     */
    static <F extends ValueListFragment> F withFilter(F fragment, CellFilter filter) {
        fragment.setArguments(new Bundle());
        fragment.updateFilter(filter);
        return fragment;
    }

    public void updateFilter(CellFilter filter) {
        requireArguments().putParcelable(ARG_FILTER, filter);
        showValues();
    }

    /**
     * The filter screen keeps the changed filter.
     */
    protected void onValuesChanged(CellFilter filter) {
        if (getActivity() instanceof FilterEventListener) {
            ((FilterEventListener) getActivity()).onFilterChanged(filter);
        }
    }

    private CellFilter getFilter() {
        return requireArguments().getParcelable(ARG_FILTER);
    }

    /**
     * Row positions are indexes into this list; showValues and onListItemClick both call it, so a
     * position means the same value in both.
     */
    private static List<Pair> getValues(CellFilter filter) {
        return filter instanceof ItemSorting ? filter.getSortingAllValues() : filter.getAllValues();
    }

    /**
     * Runs when the filter is stored and again from onViewCreated; with no view it does nothing.
     */
    private void showValues() {
        if (getView() == null) {
            return;
        }
        CellFilter filter = getFilter();
        boolean single = filter instanceof ItemSorting;
        List<Pair> values = getValues(filter);
        List<String> labels = new ArrayList<>();
        for (Pair value : values) {
            labels.add(DataHelper.toLabel(filter, value));
        }
        getListView().setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        setListAdapter(new ArrayAdapter<>(requireContext(), single
                ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, labels));
        // Checks are set after the adapter; a row is checked when the filter's selected values
        // contain an equal Pair.
        for (int i = 0; i < values.size(); i++) {
            getListView().setItemChecked(i, filter.getSelectedValues().contains(values.get(i)));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showValues();
    }

    /**
     * A tap selects the value, or unselects it when it was selected. A sorting keeps one value.
     */
    @Override
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
        CellFilter filter = getFilter();
        Pair value = getValues(filter).get(position);
        // A copy is edited; if remove finds the value it was selected and is now dropped. Example
        // for a sorting with A selected: tapping B clears the copy and adds B, giving [B]; tapping
        // A removes it, giving [].
        List<Pair> selection = new ArrayList<>(filter.getSelectedValues());
        if (!selection.remove(value)) {
            if (filter instanceof ItemSorting) {
                selection.clear();
            }
            selection.add(value);
        }
        filter.setSelection(selection);
        onValuesChanged(filter);
        // Redrawn so the checks follow the selection just stored.
        showValues();
    }
}
