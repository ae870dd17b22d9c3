/*
 * Binds a list of values either to check-box rows for multi-select or to tappable rows for
 * single-select, with the mode fixed at construction. onBindViewHolder hands each value to a
 * subclass's bindItem, which calls bindCommon to wire the listeners before setting the row's check
 * state. isBinding is set around that call, so check changes made while binding are not reported
 * as user selections.
 */
package selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import databinding.ItemMultiselectBinding;

/**
 * A list of values to pick from. In multi-select mode each row has a check box and reports its
 * changes; in single-select mode a tap on a row reports that value.
 */
public abstract class BaseSelectionAdapter<T> extends RecyclerView.Adapter<BaseSelectionAdapter.SelectionViewHolder> {

    public interface OnSelectionChangeListener<T> {
        void onSelectionChanged(T value, boolean checked);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T value);
    }

    private final boolean isMultiselect;
    private List<T> items = new ArrayList<>();
    private OnSelectionChangeListener<T> selectionChangeListener;
    private OnItemClickListener<T> itemClickListener;
    private boolean isBinding;

    public BaseSelectionAdapter(boolean isMultiselect) {
        this.isMultiselect = isMultiselect;
    }

    public void setItems(List<T> items) {
        // A null list becomes empty; otherwise the caller's list is held as given, not copied, and
        // every row is bound again.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener<T> listener) {
        selectionChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public SelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectionViewHolder(ItemMultiselectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectionViewHolder holder, int position) {
        isBinding = true;
        bindItem(items.get(position), holder.binding);
        isBinding = false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Binds one row; implementations call bindCommon, then set the row's text and check state. */
    protected abstract void bindItem(T value, ItemMultiselectBinding binding);

    /** Wires the row's check box or tap to the listeners for value. */
    protected void bindCommon(T value, ItemMultiselectBinding binding) {
        // Clears the listener a recycled row carried; in single-select mode no new one is set.
        binding.checkBox.setOnCheckedChangeListener(null);
        binding.checkBox.setVisibility(isMultiselect ? View.VISIBLE : View.GONE);
        if (isMultiselect) {
            // A row tap toggles the box, which fires the listener below, so tapping an unchecked
            // row reports the value with true.
            binding.getRoot().setOnClickListener(v -> binding.checkBox.toggle());
            binding.checkBox.setOnCheckedChangeListener((button, checked) -> {
                // The isBinding check drops the change that a subclass makes when it sets the
                // row's stored check state.
                if (selectionChangeListener != null && !isBinding) {
                    selectionChangeListener.onSelectionChanged(value, checked);
                }
            });
        } else {
            binding.getRoot().setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(value);
                }
            });
        }
    }

    public static class SelectionViewHolder extends RecyclerView.ViewHolder {
        final ItemMultiselectBinding binding;

        SelectionViewHolder(ItemMultiselectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
