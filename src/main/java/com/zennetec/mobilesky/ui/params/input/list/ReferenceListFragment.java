/*
 * Shows the values of a reference-list filter as checkable rows, filtered by the search box.
 * showValues rebuilds the shown list from the filter on each keystroke, the adapter reads that
 * list and checks rows against the filter's selection, and toggle rewrites that selection; the
 * same filter object is what confirm passes to a host activity implementing ParamInputListener.
 */
package com.zennetec.mobilesky.ui.params.input.list;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennetec.mobilesky.ui.params.ParamInputListener;
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;
import com.zennetec.sdk.utils.parcelable.Pair;
import com.zennetec.support.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the values of a reference-list filter: its values, narrowed by the search text, can be
 * checked; confirming hands the filter with its selection to the host.
 */
public class ReferenceListFragment extends Fragment {
    public static final String TAG = "ReferenceListFragment";
    private static final String ARG_FILTER = "filter";
    private static final String ARG_LIST_FILTER_ID = "list_filter_id";
    private static final String ARG_DOCUMENT_ID = "document_id";

    private CellFilter filter;
    /**
     * The values matching the current search, in the filter's order; the adapter's rows index into
     * it.
     */
    private final List<Pair> shown = new ArrayList<>();
    private final ValuesAdapter adapter = new ValuesAdapter();

    public static ReferenceListFragment newInstance(CellFilter filter, String listFilterId, String documentId) {
        ReferenceListFragment fragment = new ReferenceListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FILTER, filter);
        args.putString(ARG_LIST_FILTER_ID, listFilterId);
        args.putString(ARG_DOCUMENT_ID, documentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reference_list_input, container, false);
        // Reassigned on every view creation, so the selection starts again from the argument's
        // copy whenever the view is rebuilt; toggles and confirm all act on this copy.
        filter = ((CellFilter) requireArguments().getParcelable(ARG_FILTER)).copy();
        RecyclerView list = view.findViewById(R.id.reference_values);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        EditText search = view.findViewById(R.id.reference_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs per keystroke and refilters from the full value list each time, so deleting
                // characters widens the list again.
                showValues(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.findViewById(R.id.reference_confirm).setOnClickListener(v -> {
            // With a host activity that does not implement ParamInputListener, confirming does
            // nothing.
            if (getActivity() instanceof ParamInputListener) {
                ((ParamInputListener) getActivity()).onFilterConfirmed(filter);
            }
        });
        // An empty query is contained in every text, so all values are shown at first.
        showValues("");
        return view;
    }

    private void showValues(String query) {
        shown.clear();
        for (Pair value : filter.getAllValues()) {
            // Case-insensitive substring match on the value's text; for example query "ab" keeps
            // "Cabin" and drops "Door".
            if (String.valueOf(value.getValue()).toLowerCase().contains(query.toLowerCase())) {
                shown.add(value);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips one value's membership: for selection [A], toggling A gives [] and toggling B gives
     * [A, B]. Membership relies on Pair's equals, and the whole list is handed back through
     * setSelection.
     */
    private void toggle(Pair value) {
        List<Pair> selection = new ArrayList<>(filter.getSelectedValues());
        if (!selection.remove(value)) {
            selection.add(value);
        }
        filter.setSelection(selection);
    }

    private class ValuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Pair value = shown.get(position);
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(String.valueOf(value.getValue()));
            // Checked state comes from the filter on each bind, so recycled rows never keep a
            // previous value's check mark.
            row.setChecked(filter.getSelectedValues().contains(value));
            row.setOnClickListener(v -> {
                toggle(value);
                // Re-read after toggling rather than flipped locally, so the row matches what the
                // filter now holds.
                row.setChecked(filter.getSelectedValues().contains(value));
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }
}
