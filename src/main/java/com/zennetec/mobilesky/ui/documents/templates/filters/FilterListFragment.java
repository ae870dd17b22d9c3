/*
 * Shows filters as a multiple-choice ListView whose rows are, in order: categories sorted by
 * ordinal, an optional reset row, and the filters. A filter row is ticked when it has a selection,
 * and its label lists the selected values. All data lives in the argument bundle; updateFilters
 * and update write it and call showRows, which draws only once a view exists. A click toggles a
 * category, asks for the reset, or opens a filter in a host page or a dialog. Edits made here come
 * back through onFilterUpdated, which redraws the rows and then reports to the list screen, or
 * else to the activity.
 */
package com.zennetec.mobilesky.ui.documents.templates.filters;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.ListFragment;

import com.zennetec.sdk.rest.models.application.report.documents.filters.BooleanFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.Category;
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.DateFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.DurationFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.FilterMode;
import com.zennetec.sdk.rest.models.application.report.documents.filters.ItemSorting;
import com.zennetec.sdk.rest.models.application.report.documents.filters.ListFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.TextFilter;
import com.zennetec.sdk.utils.parcelable.Pair;
import com.zennetec.support.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * The filters of a list, each with what is selected in it. In the list screen's drawer it also
 * offers the filter mode and a reset; in the filter screen it first lists the categories to pick.
 * Typed values (text, numbers, yes or no) are entered here; other filters open their own page.
 */
public class FilterListFragment extends ListFragment implements FilterChangeListener {
    public static final String TAG = "FilterListFragment";
    /**
     * Filters, categories, mode and the reset flag all live in the argument bundle, so they are
     * recreated with the fragment.
     */
    private static final String ARG_FILTERS = "filters";
    private static final String ARG_CATEGORIES = "categories";
    private static final String ARG_MODE = "mode";
    private static final String ARG_ITEM_COUNT = "item_count";
    private static final String ARG_IS_FILTERED = "is_filtered";

    /**
     * What each row shows: a category, a filter, or the reset row.
     */
    private final List<Object> rows = new ArrayList<>();

    /**
     * For the list screen's drawer, with no categories; isFiltered adds the reset row. The bundle
     * is set first because updateFilters calls requireArguments. showRows returns early here since
     * no view exists yet, and onViewCreated draws the rows later.
     */
    public static FilterListFragment newInstance(ArrayList<CellFilter> filters, FilterMode mode, int itemCount, boolean isFiltered) {
        FilterListFragment fragment = new FilterListFragment();
        fragment.setArguments(new Bundle());
        fragment.updateFilters(filters, mode, itemCount, isFiltered);
        return fragment;
    }

    /**
     * For the filter screen: categories come before the filters. No reset row appears, since
     * is_filtered is never set here and reads as false.
     */
    public static FilterListFragment create(List<CellFilter> filters, List<Category> categories, FilterMode mode) {
        FilterListFragment fragment = new FilterListFragment();
        fragment.setArguments(new Bundle());
        fragment.update(filters, categories, mode);
        return fragment;
    }

    public void updateFilters(ArrayList<CellFilter> filters, FilterMode mode, int itemCount, boolean isFiltered) {
        Bundle args = requireArguments();
        args.putParcelableArrayList(ARG_FILTERS, filters);
        args.putSerializable(ARG_MODE, mode);
        args.putInt(ARG_ITEM_COUNT, itemCount);
        args.putBoolean(ARG_IS_FILTERED, isFiltered);
        showRows();
    }

    public void update(List<CellFilter> filters, List<Category> categories, FilterMode mode) {
        Bundle args = requireArguments();
        // Copies into ArrayLists because putParcelableArrayList takes only an ArrayList.
        args.putParcelableArrayList(ARG_FILTERS, new ArrayList<>(filters));
        args.putParcelableArrayList(ARG_CATEGORIES, new ArrayList<>(categories));
        args.putSerializable(ARG_MODE, mode);
        showRows();
    }

    /**
     * Shows the filter in place of the shown one with the same id.
     */
    public void setFilter(CellFilter filter) {
        List<CellFilter> filters = getFilters();
        // Every entry with a matching id is replaced, not just the first. With no match the list
        // is unchanged, but the rows are still redrawn.
        for (int i = 0; i < filters.size(); i++) {
            if (Objects.equals(filters.get(i).getId(), filter.getId())) {
                filters.set(i, filter);
            }
        }
        showRows();
    }

    /**
     * Reached from this fragment's own dialogs and from a DateFilterDialog shown as a child
     * fragment. Redraws first, then reports.
     */
    @Override
    public void onFilterUpdated(CellFilter newFilter) {
        setFilter(newFilter);
        report(newFilter);
    }

    @Override
    public void onFiltersCleared() {
        // Clears every filter, sortings included, then redraws without reporting anything.
        for (CellFilter filter : getFilters()) {
            filter.clearSelection();
        }
        showRows();
    }

    private List<CellFilter> getFilters() {
        // A missing list reads as a new empty one, so edits made to it are not kept.
        List<CellFilter> filters = requireArguments().getParcelableArrayList(ARG_FILTERS);
        return filters != null ? filters : new ArrayList<>();
    }

    /**
     * The filter screen's activity implements FilterEventListener; the list screen is found as the
     * parent fragment instead.
     */
    private boolean isServerFilter() {
        return getActivity() instanceof FilterEventListener;
    }

    @Nullable
    private AbstractDocumentFilterFragment<?> getListScreen() {
        return getParentFragment() instanceof AbstractDocumentFilterFragment ? (AbstractDocumentFilterFragment<?>) getParentFragment() : null;
    }

    private void showRows() {
        // Before onViewCreated there is no list to fill, so calls from the factory methods only
        // store data.
        if (getView() == null) {
            return;
        }
        rows.clear();
        List<Category> categories = requireArguments().getParcelableArrayList(ARG_CATEGORIES);
        if (categories != null) {
            List<Category> sorted = new ArrayList<>(categories);
            // Sorts a copy, so the stored category order is left as it was.
            Collections.sort(sorted, Comparator.comparingInt(Category::getOrdinal));
            rows.addAll(sorted);
        }
        if (requireArguments().getBoolean(ARG_IS_FILTERED)) {
            // The reset row is a plain string, which is how labels and clicks tell it apart from
            // categories and filters.
            rows.add(getString(R.string.reset));
        }
        rows.addAll(getFilters());

        List<String> labels = new ArrayList<>();
        for (Object row : rows) {
            labels.add(row instanceof Category ? ((Category) row).getTitle()
                    : row instanceof CellFilter ? toLabel((CellFilter) row) : (String) row);
        }
        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, labels));
        // Row indices start at 0, but list positions include the drawer's mode switch header, so
        // with one header row i is ticked at position i + 1.
        int headers = getListView().getHeaderViewsCount();
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            getListView().setItemChecked(i + headers, row instanceof Category ? ((Category) row).isSelected()
                    : row instanceof CellFilter && !((CellFilter) row).getSelectedValues().isEmpty());
        }
    }

    private String toLabel(CellFilter filter) {
        // A sorting with no title falls back to the sort-by string.
        String title = filter.getTitle() == null && filter instanceof ItemSorting ? getString(R.string.sort_by) : filter.getTitle();
        List<String> values = new ArrayList<>();
        for (Pair pair : filter.getSelectedValues()) {
            String label = DataHelper.toLabel(filter, pair);
            // Empty labels are skipped. A number filter titled Price holding ("","") and
            // ("10","10") reads "Price: 10", and a filter with nothing selected shows only its
            // title.
            if (!label.isEmpty()) {
                values.add(label);
            }
        }
        return values.isEmpty() ? title : title + ": " + TextUtils.join(", ", values);
    }

    /**
     * In the drawer the list starts with the filter mode switch.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Multiple-choice mode is what lets setItemChecked show ticks on the selected rows.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        if (getListScreen() != null) {
            FilterModeSwitcher switcher = new FilterModeSwitcher(requireContext(), null);
            switcher.setFilterMode((FilterMode) requireArguments().getSerializable(ARG_MODE));
            switcher.setOnFiltersModeChangeListener(mode -> getListScreen().setFilterMode(mode));
            // Added as a non-selectable header, so it has no entry in rows and clicks on it are
            // not delivered as item clicks.
            getListView().addHeaderView(switcher, null, false);
        }
        showRows();
    }

    @Override
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
        // Subtracting the header count turns a list position into a row index.
        Object row = rows.get(position - l.getHeaderViewsCount());
        if (row instanceof Category) {
            Category category = (Category) row;
            // The category is toggled in place before the host is told. The activity must
            // implement FilterHost, or the cast throws.
            category.setSelected(!category.isSelected());
            ((FilterHost) requireActivity()).onCategorySelected(category);
        } else if (row instanceof CellFilter) {
            openFilter((CellFilter) row);
        } else if (getListScreen() != null) {
            getListScreen().showResetConfirmation();
        }
        // Redraws at once so a category's tick follows the toggle. Filter edits redraw again when
        // their dialog reports back.
        showRows();
    }

    private void openFilter(CellFilter filter) {
        // On the filter screen the activity opens its own picker. Otherwise a DateFilterDialog
        // edits a copy as a child fragment, and its result returns through onFilterUpdated, which
        // swaps the copy in by id.
        if (filter instanceof DateFilter) {
            if (isServerFilter()) {
                ((FilterEventListener) requireActivity()).onDateFilterClicked(filter, true);
            } else {
                DateFilterDialog.Companion.newInstance((DateFilter) filter.copy(), true)
                        .show(getChildFragmentManager(), DateFilterDialog.class.getSimpleName());
            }
        } else if (filter instanceof DurationFilter && isServerFilter()) {
            ((FilterEventListener) requireActivity()).onDurationFilterClicked(filter, true);
        } else if (filter instanceof BooleanFilter) {
            askYesNo(filter);
        } else if (filter instanceof ItemSorting || filter instanceof ListFilter) {
            // Lists and sortings need their own page: the activity's page on the filter screen, or
            // the list screen's editor in the drawer. Outside both, nothing opens.
            if (isServerFilter()) {
                ((FilterEventListener) requireActivity()).onFilterSelected(filter);
            } else if (getListScreen() != null) {
                getListScreen().showFilterEditor(filter);
            }
        } else {
            // Any other filter type, including durations outside the filter screen.
            askValues(filter);
        }
    }

    /**
     * Text filters take one value; number and duration filters a lower and an upper one, either
     * of which may stay empty.
     */
    private void askValues(CellFilter filter) {
        // One field for text filters, two for every other type.
        int count = filter instanceof TextFilter ? 1 : 2;
        List<EditText> inputs = new ArrayList<>();
        LinearLayout fields = new LinearLayout(requireContext());
        fields.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < count; i++) {
            EditText input = new EditText(requireContext());
            if (count > 1) {
                input.setHint(i == 0 ? R.string.filter_from : R.string.filter_to);
            }
            // Durations are typed as free text; other non-text filters get a signed decimal
            // keyboard.
            if (!(filter instanceof TextFilter || filter instanceof DurationFilter)) {
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
            // Fills each field from the selection slot with the same index.
            if (i < filter.getSelectedValues().size()) {
                input.setText(filter.getSelectedValues().get(i).getValue());
            }
            inputs.add(input);
            fields.addView(input);
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(filter.getTitle())
                .setView(fields)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    List<Pair> selection = new ArrayList<>();
                    boolean entered = false;
                    for (EditText input : inputs) {
                        String value = input.getText().toString().trim();
                        // The filter counts as set if any field has text. A blank field still
                        // keeps its slot, so an upper value alone stays at index 1, as in ("","")
                        // then ("10","10").
                        entered |= !value.isEmpty();
                        selection.add(new Pair<>(value, value));
                    }
                    // When every field is blank, the selection is cleared to an empty list.
                    filter.setSelection(entered ? selection : new ArrayList<>());
                    onFilterUpdated(filter);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void askYesNo(CellFilter filter) {
        new AlertDialog.Builder(requireContext())
                .setTitle(filter.getTitle())
                .setItems(new String[]{getString(R.string.yes), getString(R.string.no)}, (dialog, which) -> {
                    // Yes is item 0 and stores "true"; No stores "false".
                    String value = String.valueOf(which == 0);
                    filter.setSelection(Collections.singletonList(new Pair<>(value, value)));
                    onFilterUpdated(filter);
                })
                .setNegativeButton(R.string.reset, (dialog, which) -> {
                    // The negative button clears the filter instead of only closing the dialog.
                    filter.clearSelection();
                    onFilterUpdated(filter);
                })
                .show();
    }

    /**
     * The list screen applies a changed filter; the filter screen keeps it.
     */
    private void report(CellFilter filter) {
        // The drawer's list screen takes precedence. With neither host, the change is kept only in
        // this fragment's arguments and rows.
        if (getListScreen() != null) {
            getListScreen().onFilterChanged(filter);
        } else if (isServerFilter()) {
            ((FilterEventListener) requireActivity()).onFilterChanged(filter);
        }
    }
}
