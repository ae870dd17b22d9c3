/*
 * Shows a row of fixed-size segment cells, one per SGVItem, each drawn by SegmentViewFactory from
 * the ItemView whose id matches the item's view id. setItems supplies items and views together,
 * and a tap goes through onSegmentClicked, which either reports the header or moves the selection
 * and reports the segment. The selected index is the only selection state: selectItem rebinds the
 * old and new cells, and binding gives a border color only to the cell at that index. Taps made
 * while no listener is set are ignored.
 */
package app.form.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennetec.mobilesky.ui.theming.ThemeHelper;
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem;
import com.zennetec.sdk.rest.models.sgv.ItemView;
import com.zennetec.support.R;

import java.util.ArrayList;
import java.util.List;

import app.features.PerformanceTraceRepository;
import app.sgv.SegmentView;
import app.sgv.SegmentViewFactory;
import app.theme.ThemeColors;

/**
 * The row of segments of a segmented form, each drawn from its item view. The selected segment is
 * outlined. Without a header segment, the first segment stands for the header.
 */
public class SegmentAdapter extends RecyclerView.Adapter<SegmentAdapter.SegmentHolder> {

    /** Told which segment the user tapped. */
    public interface SegmentListener {
        void onHeaderSelected();

        void onSegmentSelected(SGVItem sgvItem, int position);
    }

    private final int width;
    private final int height;
    private final String borderColor;
    private final String backgroundColor;
    private final ThemeColors theme;
    private final List<SGVItem> items = new ArrayList<>();
    private final List<ItemView> views = new ArrayList<>();
    private SegmentListener listener;
    private boolean headerEnabled;
    /**
     * Index into items of the outlined segment; -1 means none, which is also the value
     * clearSelection restores.
     */
    private int selected = -1;

    public SegmentAdapter(int width, int height, String borderColor, String backgroundColor,
                          PerformanceTraceRepository performanceTraceRepository, ThemeColors theme) {
        this.width = width;
        this.height = height;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.theme = theme;
    }

    /** With a header segment apart, every segment of the row is a page of its own. */
    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public void setListener(SegmentListener listener) {
        this.listener = listener;
    }

    /**
     * Both lists are copied into the adapter's own lists, so later changes to the caller's lists
     * are not seen until setItems runs again; the selected index is kept as it was.
     */
    public void setItems(List<? extends SGVItem> items, List<? extends ItemView> views) {
        this.items.clear();
        this.items.addAll(items);
        this.views.clear();
        this.views.addAll(views);
        notifyDataSetChanged();
    }

    /**
     * Rebinds the old cell to drop its border and the new cell to draw one; e.g. moving from 1 to
     * 3 rebinds cells 1 and 3 only.
     */
    public void selectItem(int position) {
        int previous = selected;
        selected = position;
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    public void clearSelection() {
        selectItem(-1);
    }

    @NonNull
    @Override
    public SegmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout container = (FrameLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_segment_layout, parent, false);
        // Every cell gets the constructor's width and height, plus margin_1x on its left and
        // right, so neighbouring segments sit two margins apart.
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(width, height);
        int margin = (int) parent.getResources().getDimension(R.dimen.margin_1x);
        params.leftMargin = margin;
        params.rightMargin = margin;
        container.setLayoutParams(params);
        return new SegmentHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull SegmentHolder holder, int position) {
        SGVItem item = items.get(position);
        FrameLayout container = (FrameLayout) holder.itemView;
        // Holders are reused, so the segment from the previous binding is removed first; if no
        // ItemView matches, the cell stays empty but is still clickable.
        container.removeAllViews();
        ItemView view = findView(item.getViewId());
        if (view != null) {
            // The border color is passed only for the selected position, which is how the outline
            // follows selectItem.
            SegmentView segment = SegmentViewFactory.createSegmentView(container.getContext(), view.getRootView(),
                    SegmentViewFactory.Size.MATCH_BOTH, backgroundColor, position == selected ? borderColor : null);
            segment.bind(item, ThemeHelper.Companion.toColorMap(theme));
            container.addView(segment);
        }
        container.setSelected(position == selected);
        // The position is read when the tap happens, not captured at bind time, so a cell that has
        // moved since binding still reports its current index.
        container.setOnClickListener(v -> onSegmentClicked(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onSegmentClicked(int position) {
        // NO_POSITION arrives while the cell is being removed or the adapter is mid-update.
        if (position == RecyclerView.NO_POSITION || listener == null) {
            return;
        }
        // Without a separate header, position 0 stands for the header, so tapping it reports
        // onHeaderSelected and leaves the selection alone. E.g. with headerEnabled false, tapping
        // 0 reports the header, while tapping 2 outlines cell 2 and reports items[2].
        if (!headerEnabled && position == 0) {
            listener.onHeaderSelected();
        } else {
            selectItem(position);
            listener.onSegmentSelected(items.get(position), position);
        }
    }

    /**
     * A linear search in which views with a null id are skipped and the first id equal to viewId
     * wins; it returns null when none matches.
     */
    private ItemView findView(String viewId) {
        for (ItemView view : views) {
            if (view.getId() != null && view.getId().equals(viewId)) {
                return view;
            }
        }
        return null;
    }

    static class SegmentHolder extends RecyclerView.ViewHolder {
        SegmentHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
