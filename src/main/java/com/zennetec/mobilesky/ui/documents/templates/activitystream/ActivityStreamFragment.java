/*
 * Flattens every group of an activity stream template into one list and shows it in a RecyclerView
 * built in code. Each row shows one text: the entry's non-null cell titles joined by line breaks.
 * The template travels in the fragment arguments, while the tap listener is held in a plain field.
 * The list of items is shared by the fragment, which fills it in refresh, and by the inner
 * Adapter, which reads it.
 */
package com.zennetec.mobilesky.ui.documents.templates.activitystream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup;
import com.zennetec.sdk.rest.models.application.report.documents.templates.activity_stream.ActivityStreamTemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem;
import com.zennetec.sdk.rest.models.sgv.cells.Cell;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an activity stream template of a form: its entries, newest first as the instance sends
 * them. A tap on an entry is reported as the stream's quick action.
 */
public class ActivityStreamFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the template and refresh reads it back.
     */
    private static final String ARG_TEMPLATE = "TEMPLATE_MODEL";

    /**
     * The flattened entries; refresh rewrites this list in place and the adapter reads it
     * directly.
     */
    private final List<ListTemplateItem> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private QuickActionListener quickActionListener;

    /**
     * The template goes into the arguments as a Parcelable, while the listener is assigned
     * straight to the field.
     */
    public static ActivityStreamFragment newInstance(ActivityStreamTemplateModel template, QuickActionListener listener) {
        ActivityStreamFragment fragment = new ActivityStreamFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TEMPLATE, template);
        fragment.setArguments(args);
        fragment.quickActionListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list view is built in code with no layout file; refresh fills the items before the
        // view is returned.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        refresh();
        return recyclerView;
    }

    /** Shows the entries of the template again. */
    public void refresh() {
        // Clearing first keeps repeated calls from appending the same entries twice.
        items.clear();
        ActivityStreamTemplateModel template = getArguments() != null ? getArguments().getParcelable(ARG_TEMPLATE) : null;
        // A missing template, null groups or a group with null items add nothing, so the list can
        // end up empty.
        if (template != null && template.getGroups() != null) {
            for (SGVGroup<ListTemplateItem> group : template.getGroups()) {
                if (group.getItems() != null) {
                    items.addAll(group.getItems());
                }
            }
        }
        // A full rebind is used because the whole list may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the non-null cell titles with a line break and puts none before the first. For
     * example, titles "A", null, "B" give "A\nB". No cells, or only null titles, give "".
     */
    private static String describe(ListTemplateItem item) {
        StringBuilder text = new StringBuilder();
        if (item.getCells() != null) {
            for (Cell cell : item.getCells()) {
                if (cell.getTitle() != null) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(cell.getTitle());
                }
            }
        }
        return text.toString();
    }

    /**
     * An inner class, so it reads the fragment's items and quickActionListener directly.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The root of android.R.layout.simple_list_item_1 is a TextView, which makes this cast
            // and the one in onBindViewHolder hold.
            TextView view = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and the row
            // needs no fields of its own.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(describe(items.get(position)));
            // Every row reports the same callback and passes nothing about which entry was tapped.
            holder.itemView.setOnClickListener(v -> {
                if (quickActionListener != null) {
                    quickActionListener.onQuickActionTapped();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
