package com.zennetec.mobilesky.ui.documents.templates.filters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.common.AccessibilityUtils;
import app.common.IconDrawables;
import databinding.ServerFilterBinding;

import com.google.gson.JsonPrimitive;
import com.zennetec.mobilesky.utils.SnackbarFactory;
import com.zennetec.sdk.rest.models.application.report.documents.filters.BooleanFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.BoxFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.Category;
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.DateFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.DurationFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.FilterMode;
import com.zennetec.sdk.rest.models.application.report.documents.filters.FiltersModel;
import com.zennetec.sdk.rest.models.application.report.documents.filters.ItemSorting;
import com.zennetec.sdk.rest.models.application.report.documents.filters.ListFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.Range;
import com.zennetec.sdk.rest.models.application.report.documents.filters.SliderFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.TextFilter;
import com.zennetec.sdk.rest.models.application.report.params.values.ListParamFilterValue;
import com.zennetec.sdk.utils.parcelable.Pair;
import com.zennetec.support.R;

import logging.Logger;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.theme.ThemeColors;

import org.parceler.Parcels;

import util.CollectionHelper;

/**
 * Filter screen whose values are evaluated on the server. Its state lives in the arguments bundle,
 * and the chosen filters leave as an activity result built in applyFilters.
 */
public class ServerFilterFragment extends BaseFragment {

    private ServerFilterViewModel viewModel;

    ViewModelProvider.Factory viewModelFactory;

    ThemeColors themeColors;

    private ServerFilterBinding binding;

    private FilterChangeListener filterListFragment;

    public ServerFilterFragment() {
    }

    public static final String TAG = ServerFilterFragment.class.getSimpleName();

    /**
     * Initialise the {@link ServerFilterViewModel}
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ServerFilterViewModel.class);

        // viewModel must be assigned before getFilters(true), because collecting filters for the
        // UI calls setApplyEnabled and setResetEnabled on it. viewModelFactory must be injected
        // before onCreate.
        viewModel.load(getFilters(true), FilterMode.getDefault(), 0, false);
    }

    /**
     * @return true if All category is selected.
     */
    private boolean hasAllCategorySelected() {
        String allId = requireContext().getResources().getString(R.string.id_all);
        boolean isAllSelected = false;
        for (Category item : getCategories()) {
            if (item.isSelected() && item.getId().equals(allId)) {

                isAllSelected = true;
                break;
            }
        }
        return isAllSelected;
    }

    /**
     * @param filters list of filters to check.
     * @return If all filters are default(not added or they have no selections) {@code return true} else
     * {@code return false}
     */
    private boolean isAllFiltersDefault(List<CellFilter> filters) {
        return filters.stream().allMatch(DataHelper::isDefault);
    }

    /**
     * @param filters list of filters to check.
     * @return If all filters are valid {@code return true} else
     * {@code return false}
     */
    private boolean areAllFiltersValid(List<CellFilter> filters) {
        return filters.stream().allMatch(DataHelper::isValid);
    }

    /**
     * Adds only the pair's key; used for the default sorting's selected keys.
     */
    private static void addPairValue(List list, Pair x) {
        list.add(x.getKey());
    }

    private static boolean matchesPairKey(String s, Pair y) {
        return y.getKey().equals(s);
    }

    private void onApplyClicked(View v) {
        String filterName = binding.toolbarLayout.actionButton.getText().toString();
        onApplySuccess(filterName);
    }

    private void onSaveClicked(View v) {
        applyFilters(collectFilters(true));
    }

    private void onLoadingChanged(Boolean loading) {
        if (binding != null) {
            binding.setLoading(loading);
        }
    }

    private void onEmptyStateChanged(Boolean loading) {
        if (binding != null) {
            binding.setEmpty(loading);
        }
    }

    /**
     * Only sortings are cleared, and the host is told so it keeps the cleared values. The cast
     * needs the context to be a FilterHost, which the caller checks.
     */
    private void resetSorting(CellFilter x) {
        if (x instanceof ItemSorting) {
            x.clearSelection();
            ((FilterHost) getContext()).onFilterReset(x);
        }
    }

    /**
     * It creates the new instance of {@link ServerFilterFragment} with the provided list of filters and filter id.
     *
     * @return returns the new instance.
     */
    public static ServerFilterFragment newInstance(ArrayList<CellFilter> filterModels, ArrayList<Category> categories, String filterId, boolean isError) {
        ServerFilterFragment fragment = new ServerFilterFragment();
        Bundle args = new Bundle();
        // These argument keys also hold the screen's state: saveFilters and saveCategories rewrite
        // them, and the result intent reuses "be_filters" and "be_filter_categories".
        args.putString("filter_id", filterId);
        args.putParcelableArrayList("be_filters", filterModels);
        args.putParcelableArrayList("be_filter_categories", categories);
        args.putBoolean("filter_api_error", isError);
        fragment.setArguments(args);
        return fragment;
    }

    private void observeViewModel() {
        viewModel.loadingState().observe(getViewLifecycleOwner(), loading -> onLoadingChanged(loading));
        viewModel.emptyState().observe(getViewLifecycleOwner(), empty -> onEmptyStateChanged(empty));
    }

    /**
     * Server filters send their values to the server, so the result only needs to tell which
     * category is selected. For that the All category is selected in the host, then the filter list is cleared.
     */
    private void selectAllCategory() {
        if (getContext() instanceof FilterHost) {
            for (Category category : getCategories()) {
                if (getResources().getString(R.string.id_all).equals(category.getId())) {
                    // Only All is marked selected; the other categories keep their flags.
                    category.setSelected(true);
                    ((FilterHost) this.getContext()).onCategorySelected(category);
                    break;
                }
            }
        }
        filterListFragment.onFiltersCleared();
    }

    /**
     * The toolbar action clears selections rather than sending them: base and list filters are
     * cleared, sortings reset, apply enabled and All selected. The spoken message uses the
     * button's label.
     */
    private void onApplySuccess(String filterName) {
        super.onFiltersCleared();
        filterListFragment.onFiltersCleared();
        resetSortingItems();
        viewModel.setApplyEnabled(true);
        selectAllCategory();
        final String msg = String.format("%1$s Successfully", filterName);

        AccessibilityUtils.INSTANCE.announce(getContext(),msg);
    }

    /**
     * Sorting doesn't have any state, its storing last user selected values,
     * so we need to reset sorting when apply is clicked.
     * Resetting sorting will trigger {@link FilterHost#onFilterReset(CellFilter)} so that we can have updated Sorting values
     * back in the Host.
     */
    private void resetSortingItems() {
        if (getContext() instanceof FilterHost) {
            // Uses every stored filter, not only the shown ones, so the sortings of all categories
            // are reset.
            getFilters(false).forEach(x -> resetSorting(x));
        }
    }

    private boolean showErrorIfAny() {
        // Without arguments no error is shown and the list is loaded.
        if (getArguments() == null) return false;

        int msg = -1;
        // An API error outranks a missing or empty filter list. Either one hides both apply
        // controls and keeps the filter list from being shown.
        if (getArguments().getBoolean("filter_api_error", false)) {
            msg = (R.string.error_occurred_contact_admin);
        } else if (getArguments() != null && (getArguments().getParcelableArrayList("be_filters") == null
                || getArguments().getParcelableArrayList("be_filters").isEmpty())) {
            msg = (R.string.error_server_try_again);
        }


        if (msg != -1) {
            binding.errorText.setText(msg);
            binding.errorText.setVisibility(View.VISIBLE);
            binding.applyButton.setVisibility(View.GONE);
            binding.toolbarLayout.actionButton.setVisibility(View.GONE);
            return true;
        } else {
            binding.errorText.setVisibility(View.GONE);
            binding.applyButton.setVisibility(View.VISIBLE);
            binding.toolbarLayout.actionButton.setVisibility(View.VISIBLE);
        }
        return false;
    }

    /**
     * Turns the selected values of a non-default filter into operations and adds them,
     * together with the filter's encryption context, as filter conditions.
     *
     * @param list   {@link ArrayList<ListParamFilterValue.FilterConditions>}
     * @param id     id of the filter
     * @param filter {@link CellFilter}
     */
    private void addFilterConditions(List<ListParamFilterValue.FilterConditions> list, String id, CellFilter filter) {
        // Filters that are not a FiltersModel, or are still at their default, add nothing. A model
        // type not listed below leaves the operations list empty.
        if (filter instanceof FiltersModel && !DataHelper.isDefault(filter)) {

            FiltersModel model = (FiltersModel) filter;
            ArrayList<ListParamFilterValue.Operations> operatorsList = new ArrayList<>();

            if (model instanceof BoxFilter) {
                operatorsList = toBoxOperations((BoxFilter) model);
            } else if (model instanceof TextFilter) {
                operatorsList = toTextOperations((TextFilter) model);
            } else if (model instanceof BooleanFilter) {
                operatorsList = toBooleanOperations((BooleanFilter) model);
            } else if (model instanceof ListFilter) {
                operatorsList = toListOperations((ListFilter) model);
            } else if (model instanceof DateFilter) {
                operatorsList = toDateOperations((DateFilter) model);
            } else if (model instanceof SliderFilter) {
                operatorsList = toSliderOperations((SliderFilter) model);
            } else if (model instanceof DurationFilter) {
                operatorsList = toDurationOperations((DurationFilter) model);
            }

            // A filter that produced no operations adds no condition.
            if (!operatorsList.isEmpty()) {
                String encodingContext = model.getEncryptionContextString();
                list.add(new ListParamFilterValue.FilterConditions(id, encodingContext, operatorsList));
            }

        }
    }

    /**
     * @return filter id from the arguments.
     */
    private String getFilterId() {
        // Requires arguments to be set.
        return getArguments().getString("filter_id");
    }


    /**
     * Takes the list of selected sorting ID and put their values in new sorting Item.
     *
     * @param categoryItemSortingIds    A list of all item sorting ids in categories.
     * @param existingBeFiltersInMap Available filters.
     * @return a new sorting item holding the values of all matching sortings and, if any, the matching selection.
     */
    private CellFilter buildItemSorting(List<String> categoryItemSortingIds, HashMap<String, CellFilter> existingBeFiltersInMap) {


        //as we have combined multiple sorting into one, we wont use more than 1 Sorting Item.
        CellFilter itemSorting = new ItemSorting();

        //a list that will hold values from all item sorting in the categories
        List allCategorySortingValues = new ArrayList();
        //a list that will hold the keys of the selections of the item sorting with id ""
        List allCategorySortingSelectedIds = new ArrayList();
        //a list that will hold the selections of the item sorting with id ""
        List defaultSortingSelectedIds = null;

        // The "" key holds the default sorting, which collectFilters registers when the first
        // stored filter is an ItemSorting. The keys of its selected pairs become the sorting ids
        // that count as chosen.
        CellFilter defaultSorting = existingBeFiltersInMap.get("");
        //check if there is a sorting filter with id "" that has selections
        if (defaultSorting != null && !defaultSorting.getSelectedValues().isEmpty()) {
            defaultSortingSelectedIds = defaultSorting.getSelectedValues();
            defaultSortingSelectedIds.forEach(x -> addPairValue(allCategorySortingSelectedIds, (Pair) x));
        }

        //for each sorting id, skip it if it is "" or doesn't map to an item sorting
        for (String categoryItemSortingId : categoryItemSortingIds) {
            //get the sorting filter from the available filters using its id
            CellFilter itemSortingFromFilterList = existingBeFiltersInMap.get(categoryItemSortingId);
            // Ids that are not sortings are skipped. "" is also skipped so the default sorting's
            // values are not added twice.
            if (!(itemSortingFromFilterList instanceof ItemSorting) || categoryItemSortingId.equals(""))
                continue;

            // put values in the list
            allCategorySortingValues.addAll(itemSortingFromFilterList.getSortingAllValues());

            //if the sorting id was selected, keep only the matching selections
            for (String selection : (List<String>) allCategorySortingSelectedIds) {
                // A category sorting id that equals a chosen key narrows the default selections to
                // the pairs with that key. Each match filters the list left by the previous match,
                // not the original, and the result becomes the merged item's selection.
                if (categoryItemSortingId.equals(selection)) {
                    if (defaultSortingSelectedIds != null) {
                        defaultSortingSelectedIds = (List<Pair>) defaultSortingSelectedIds.stream().filter(x -> matchesPairKey(selection, (Pair) x)).collect(Collectors.toList());
                        itemSorting.setSelection(defaultSortingSelectedIds);
                    }
                }
            }
        }

        // Values from several sortings are sorted together only for the default filter id, or when
        // isSortingActive reports merged sortings. Otherwise they keep category order.
        if (getFilterId().equals(getString(R.string.default_filter)) || isSortingActive())
            Collections.sort(allCategorySortingValues);

        itemSorting.addSortingValue(allCategorySortingValues);
        return itemSorting;
    }


    /**
     * Parsing follows the default locale: "1,234.5" gives 1234.5 in an English locale, and "1,5"
     * gives 1.5 in a German one. Only a leading number is read, so "12abc" gives 12. Text with no
     * leading number throws ParseException and becomes an empty string value.
     */
    private JsonPrimitive toNumberValue(String number) {

        JsonPrimitive input = null;
        try {
            NumberFormat format = NumberFormat.getInstance();
            Number num = format.parse(number);
            if (num != null)
                input = new JsonPrimitive(num);
            else
                input = new JsonPrimitive("");
        } catch (ParseException e) {
            Logger.e(e);
            input = new JsonPrimitive("");
        }

        return input;
    }


    private ArrayList<ListParamFilterValue> buildParamFilterValues(Map<String, CellFilter> filters) {

        ArrayList<ListParamFilterValue> listParamFilterValues = new ArrayList<>();
        ArrayList<ListParamFilterValue.FilterConditions> filterConditions = new ArrayList<>();
        for (Map.Entry<String, CellFilter> entry : filters.entrySet()) {
            String id = entry.getKey();
            CellFilter filter = entry.getValue();
            if (filter instanceof ItemSorting) //sorting will be added later
                continue;

            addFilterConditions(filterConditions, id, filter);
        }

        // Stays null when there is no default sorting or it has no selection, and is passed on as
        // null.
        ArrayList<ListParamFilterValue.ItemSortings> itemSortings = null;
        //we put the sorting values
        CellFilter defaultSortingItem = filters.get("");
        if (defaultSortingItem != null) {
            List<Pair> defaultSorting = defaultSortingItem.getSelectedValues();
            // Only the first selected pair is sent. The part after the last "^" is parsed as a
            // boolean, so "name^true" gives true and "name^False" gives false. Without a "^",
            // lastIndexOf gives -1 and the whole value is parsed, so anything other than "true" in
            // any letter case gives false.
            boolean isDefaultSortingSelected = !defaultSorting.isEmpty() && defaultSorting.get(0) != null;
            if (isDefaultSortingSelected) {
                Pair selectedSorting = defaultSorting.get(0);
                ListParamFilterValue.ItemSortings sorting = new ListParamFilterValue.ItemSortings(selectedSorting.getKey(),
                        Boolean.parseBoolean(selectedSorting.getValue().substring(selectedSorting.getValue().lastIndexOf("^") + 1)));

                itemSortings = new ArrayList<>();
                itemSortings.add(sorting);
            }
        }

        List<String> selectedCategoryIds = new ArrayList<>();
        List<Category> selectedCategories = getSelectedCategories();
        Category item;
        for (int i = 0; i < selectedCategories.size(); i++) {
            item = selectedCategories.get(i);
            // All itself is never sent. Because getSelectedCategories returns every category when
            // All is selected, the ids of all other categories are sent in that case.
            if (item.getId().equals(getResources().getString(R.string.id_all))) {
                continue;
            }
            selectedCategoryIds.add(item.getId());
        }

        listParamFilterValues.add(new ListParamFilterValue(getFilterId(), filterConditions, selectedCategoryIds, itemSortings));

        return listParamFilterValues;
    }

    /**
     * If the All category is selected, then all categories are returned.
     *
     * @return a list of selected categories, or all categories when All is selected.
     */
    private List<Category> getSelectedCategories() {

        String allKey = requireContext().getResources().getString(R.string.id_all);
        //if All category is selected then return all categories
        List<Category> allCategories = getCategories();

        List<Category> selectedCategories = new ArrayList<>();
        Category item;
        for (int i = 0; i < allCategories.size(); i++) {
            item = allCategories.get(i);
            // Once All is found selected, every category is returned, and the selected ones
            // collected before it are discarded.
            if (item.getId().equals(allKey) && item.isSelected()) {
                selectedCategories = allCategories;
                break;
            } else if (item.isSelected()) {
                selectedCategories.add(item);
            }
        }
        return selectedCategories;
    }


    /**
     * @param forUi weather the filters are for view(UI) or to use internally
     * @return When forUi then This method will pick the common selected filters and put them in the return!
     * When !forUI this method will return all filters that are saved by the user.
     */
    private HashMap<String, CellFilter> collectFilters(boolean forUi) {

        HashMap<String, CellFilter> beFiltersInMap = new HashMap<>();
        if (getArguments() != null) {
            List<CellFilter> cellFilters = getArguments().getParcelableArrayList("be_filters");
            if (!CollectionHelper.isNullOrEmpty(cellFilters)) {
                // When the first stored filter is an ItemSorting, it is registered under "" as the
                // default sorting. The loop below also stores it under its own id, so the same
                // object sits under two keys.
                if (cellFilters.get(0) instanceof ItemSorting) {
                    beFiltersInMap.put("", cellFilters.get(0));
                }

                // When an id repeats, the last filter with that id is kept.
                for (CellFilter item : cellFilters)
                    beFiltersInMap.put(item.getId(), item);
            }
        }

        if (forUi) {

            List<Category> selectedCategories = getCategories();
            // now we need to check if categories have sorting, if so then we need to update the list of sorting
            // any category that comes with itemSorting, will add to the filterIds list.
            // then we need to remove those that are not common to this list, becuase only common has right to survive.
            List<String> user = null;
            List<String> sortings = null;
            HashMap<String, CellFilter> selectedCategoryFilterMap = new HashMap<>();


            String allKey = requireContext().getResources().getString(R.string.id_all);
            // we will only send the selected filters that are common in categories, and we have the ability to add updated sorting back in to this list
            if (!selectedCategories.isEmpty()) {
                Category item;
                //check if user selected All category
                boolean isAllSelected = hasAllCategorySelected();

                // Builds the intersection of filter condition ids and of sorting ids over the
                // considered categories. With All selected, that is every category except All
                // itself, whatever its own flag; otherwise only the selected ones. Example: A has
                // {f1, f2} and B has {f2, f3}, so only f2 survives.
                for (int i = 0; i < selectedCategories.size(); i++) {
                    item = selectedCategories.get(i);

                    if (isAllSelected) {
                        if (item.getId().equals(allKey))//if All category then skip
                            continue;

                        if (user == null) {
                            user = new ArrayList<>(item.getFilterConditionIds());
                        } else {
                            user.retainAll(item.getFilterConditionIds());
                        }

                        if (sortings == null) {
                            sortings = new ArrayList<>(item.getItemSortingIds());
                        } else {
                            sortings.retainAll(item.getItemSortingIds());
                        }
                    } else {
                        if (item.isSelected()) {
                            if (user == null) {
                                user = new ArrayList<>(item.getFilterConditionIds());
                            } else {
                                user.retainAll(item.getFilterConditionIds());
                            }

                            if (sortings == null) {
                                sortings = new ArrayList<>(item.getItemSortingIds());
                            } else {
                                sortings.retainAll(item.getItemSortingIds());
                            }
                        }

                    }
                }

                CellFilter beFilter;
                boolean isAnyFilterApplied = false;
                // user stays null when no category was considered, for example when nothing is
                // selected. The returned map is then empty, and apply and reset are disabled.
                if (user != null) {
                    for (String filterKey : user) {
                        beFilter = beFiltersInMap.get(filterKey);
                        if (beFilter != null) {
                            selectedCategoryFilterMap.put(filterKey, beFilter);
                            // The flag becomes true at the first found filter with selections and
                            // never goes back to false.
                            if (!isAnyFilterApplied && beFilter.getSelectedValues().isEmpty()) {
                                isAnyFilterApplied = false;
                            } else {
                                isAnyFilterApplied = true;
                            }
                        }
                    }
                }

                if (sortings != null) {

                    CellFilter itemSorting = buildItemSorting(sortings, beFiltersInMap);
                    if (isAnyFilterApplied || !itemSorting.getSelectedValues().isEmpty()) {
                        isAnyFilterApplied = true;
                    }

                    // The merged sorting replaces the default entry under "". A selection in it
                    // also enables apply and reset.
                    selectedCategoryFilterMap.put("", itemSorting);
                }
                //if any one filter is selected then enable apply and reset
                setApplyEnabled(isAnyFilterApplied);
                setResetEnabled(isAnyFilterApplied);

                return selectedCategoryFilterMap;
            }
        }
        return beFiltersInMap;
    }

    /**
     * Never returns null: gives an empty list when there are no arguments or no categories.
     */
    private ArrayList<Category> getCategories() {

        if (getArguments() != null) {
            ArrayList<Category> cateogies = getArguments().getParcelableArrayList("be_filter_categories");
            if (cateogies != null)
                return cateogies;
        }

        return new ArrayList<>();
    }


    /**
     * Order follows the map's values, which is not fixed.
     */
    private ArrayList<CellFilter> getFilters(boolean forUi) {
        HashMap<String, CellFilter> userSelectionFilterMap = collectFilters(forUi);
        return new ArrayList<>(userSelectionFilterMap.values());
    }

    private ArrayList<ListParamFilterValue.Operations> toBooleanOperations(BooleanFilter filter) {
        List<Pair> pair = filter.getSelectedValues();
        String name = filter.getOperator().getId();
        ArrayList<ListParamFilterValue.Operations> operations = new ArrayList<>();

        if (!pair.isEmpty()) {
            ArrayList<JsonPrimitive> input = new ArrayList<>();
            // Only the first pair counts. Its value becomes true only for "true" in any letter
            // case.
            JsonPrimitive value = new JsonPrimitive(Boolean.parseBoolean(pair.get(0).getValue()));
            input.add(value);

            operations.add(new ListParamFilterValue.Operations(name, input));
        }
        return operations;

    }

    private ArrayList<ListParamFilterValue.Operations> toBoxOperations(BoxFilter filter) {
        List<Pair> pairs = filter.getSelectedValues();

        String fromName = filter.getRange().getFrom().getId();
        String toName = filter.getRange().getTo().getId();

        ArrayList<ListParamFilterValue.Operations> operations = new ArrayList<>();

        for (int i = 0; i < pairs.size(); i++) {
            String value = pairs.get(i).getValue();
            if (value != null && !value.isEmpty()) {
                ArrayList<JsonPrimitive> input = new ArrayList<>();

                input.add(toNumberValue(value));

                // The first pair feeds the from operator and every later pair the to operator.
                // Empty values are skipped but keep their index, so an empty first value with a
                // filled second one sends only a to operation.
                if (i == 0) {
                    operations.add(new ListParamFilterValue.Operations(fromName, input));
                } else {
                    operations.add(new ListParamFilterValue.Operations(toName, input));
                }
            }
        }

        return operations;
    }

    private ArrayList<ListParamFilterValue.Operations> toDateOperations(DateFilter filter) {

        ArrayList<ListParamFilterValue.Operations> operations = new ArrayList<>();

        if (filter.getOperator() != null) {

            String id = filter.getOperator().getId();

            ArrayList<JsonPrimitive> input = new ArrayList<>();

            // With an operator set, only the first selected date is sent and the range is ignored.
            if (!filter.getSelectedDateInLong().isEmpty()) {
                JsonPrimitive value = new JsonPrimitive((Number) filter.getSelectedDateInLong().get(0));
                input.add(value);
            }

            if (!input.isEmpty()) {
                operations.add(new ListParamFilterValue.Operations(id, input));
            }

        } else if (filter.getRange() != null) {

            String fromName = filter.getRange().getFrom().getId();
            String toName = filter.getRange().getTo().getId();
            List<Long> dates = filter.getSelectedDateInLong();

            // The range needs at least two dates and sends the first and the last, so a single
            // date sends nothing.
            if (dates.size() > 1) {
                JsonPrimitive from = new JsonPrimitive(dates.get(0));
                ArrayList<JsonPrimitive> values = new ArrayList<>(1);
                values.add(from);
                operations.add(new ListParamFilterValue.Operations(fromName, values));

                JsonPrimitive to = new JsonPrimitive(dates.get(dates.size() - 1));
                values = new ArrayList<>(1);
                values.add(to);
                operations.add(new ListParamFilterValue.Operations(toName, values));

            }
        }

        return operations;
    }

    private ArrayList<ListParamFilterValue.Operations> toDurationOperations(DurationFilter filter) {
        ArrayList<ListParamFilterValue.Operations> operations = new ArrayList<>();
        List<Pair> pair = filter.getSelectedValues();

        Range range = filter.getRange();
        if (range != null) {
            // A missing range end leaves its operator name as an empty string.
            String fromName = "";
            String toName = "";
            if (range.getFrom() != null) {
                fromName = range.getFrom().getId();
            }

            if (range.getTo() != null) {
                toName = range.getTo().getId();
            }

            for (int i = 0; i < pair.size(); i++) {
                String value = pair.get(i).getValue();
                if (value != null && !value.isEmpty()) {
                    ArrayList<JsonPrimitive> input = new ArrayList<>();
                    JsonPrimitive duration = new JsonPrimitive(value);// duration is a text
                    input.add(duration);

                    if (i == 0) {
                        operations.add(new ListParamFilterValue.Operations(fromName, input));
                    } else {
                        operations.add(new ListParamFilterValue.Operations(toName, input));
                    }
                }
            }
        }

        return operations;
    }

    private ArrayList<ListParamFilterValue.Operations> toListOperations(ListFilter filter) {
        List<Pair> pairs = filter.getSelectedValues();

        String name = filter.getOperator().getId();

        ArrayList<ListParamFilterValue.Operations> operations = new ArrayList<>();

        ArrayList<JsonPrimitive> input = new ArrayList<>();

        for (int i = 0; i < pairs.size(); i++) {
            String value = pairs.get(i).getKey();// only the key of each selected value is transmitted
            input.add(new JsonPrimitive(value));
        }

        if (!input.isEmpty()) {
            operations.add(new ListParamFilterValue.Operations(name, input));
        }

        return operations;
    }

    private ArrayList<ListParamFilterValue.Operations> toSliderOperations(SliderFilter filter) {
        ArrayList<ListParamFilterValue.Operations> operations = new ArrayList<>();

        List<Pair> pair = filter.getSelectedValues();

        Range range = filter.getRange();
        if (range != null) {

            String fromName = "";
            String toName = "";

            if (range.getFrom() != null) {
                fromName = range.getFrom().getId();
            }

            if (range.getTo() != null) {
                toName = range.getTo().getId();
            }

            for (int i = 0; i < pair.size(); i++) {
                String value = pair.get(i).getValue();
                if (value != null && !value.isEmpty()) {
                    // Slider values are sent as floats. A value that is not a number throws
                    // NumberFormatException out of this method.
                    float number = Float.parseFloat(value);
                    ArrayList<JsonPrimitive> input = new ArrayList<>();
                    JsonPrimitive duration = new JsonPrimitive(number);
                    input.add(duration);

                    if (i == 0) {
                        operations.add(new ListParamFilterValue.Operations(fromName, input));
                    } else {
                        operations.add(new ListParamFilterValue.Operations(toName, input));
                    }
                }
            }
        }

        return operations;

    }

    private ArrayList<ListParamFilterValue.Operations> toTextOperations(TextFilter filter) {
        List<Pair> pair = filter.getSelectedValues();
        String name = filter.getOperator().getId();

        ArrayList<ListParamFilterValue.Operations> operations = new ArrayList<>();

        if (!pair.isEmpty()) {
            ArrayList<JsonPrimitive> input = new ArrayList<>();
            // Only the first selected value is sent, as text.
            JsonPrimitive value = new JsonPrimitive(pair.get(0).getValue());
            input.add(value);

            operations.add(new ListParamFilterValue.Operations(name, input));
        }
        return operations;
    }

    private void setupToolbar() {

        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        if (appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(binding.toolbarLayout.toolbar);

            ActionBar actionBar = appCompatActivity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(IconDrawables.createTintedDrawable(getContext(), com.zennetec.nowchat.R.color.white, R.drawable.ic_clear));
                // To show up button
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
            binding.toolbarLayout.title.setText(R.string.filters);
        }

        binding.toolbarLayout.actionButton.setVisibility(View.VISIBLE);
        binding.toolbarLayout.actionButton.setOnClickListener(view -> onApplyClicked(view));
        binding.applyButton.setOnClickListener(view -> onSaveClicked(view));

    }

    /**
     * Will show the list of Filters that needs to be shown for the categories that user chose.
     * Updates them if already added
     */
    private void showFilterList() {

        // The tag lets a recreated view reuse the existing child and update it instead of adding
        // another; refreshFilterList finds it by the same tag. commitAllowingStateLoss lets the
        // commit run even after state was saved.
        FilterListFragment fragment = (FilterListFragment) getChildFragmentManager().findFragmentByTag("filter_list");
        if (fragment == null) {
            fragment = FilterListFragment.create(getFilters(true), getCategories(), FilterMode.getDefault());
        } else {
            fragment.update(getFilters(true), getCategories(), FilterMode.getDefault());
        }

        if (!fragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.list_container, fragment, "filter_list")
                    .commitAllowingStateLoss();
        }

        // Set only here, so it stays null when showErrorIfAny reports an error. Both buttons that
        // reach it are hidden in that case.
        filterListFragment = fragment;
    }


    private void loadContent() {
        if (!showErrorIfAny()) {
            showFilterList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate so the view model exists before onCreateView observes it.
        initViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_server_filter, container, false);
        // themeColors must be injected before the view is created.
        binding.setThemeColors(themeColors);
        observeViewModel();
        setupToolbar();
        loadContent();
        return binding.getRoot();

    }


    /**
     * True when All is selected, or when more than one selected category has sortings, meaning
     * sortings from several categories are merged. Example: A with [s1] and B with [s2], both
     * selected, gives true at B.
     */
    public boolean isSortingActive() {
        List<Category> selectedCategories = getCategories();

        if (!selectedCategories.isEmpty()) {
            Category item;

            int itemSortingIdsCount = 0;
            for (int i = 0; i < selectedCategories.size(); i++) {
                item = selectedCategories.get(i);

                if (item.isSelected() && item.getItemSortingIds().size() > 0) {
                    itemSortingIdsCount++;

                    if (itemSortingIdsCount > 1)
                        return true;
                }

                if (item.getId().equals(requireContext().getResources().getString(R.string.id_all)) && item.isSelected()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * It will enable and disable apply filters, based on apply requirements.
     *
     * @param hasFiltered whether any filter is applied.
     */
    void setApplyEnabled(boolean hasFiltered) {
        viewModel.setApplyEnabled(hasFiltered);
    }

    /**
     * It will enable and disable reset filters, based on apply requirements.
     *
     * @param hasFiltered whether any filter is applied.
     */
    void setResetEnabled(boolean hasFiltered) {
        viewModel.setResetEnabled(hasFiltered);
    }


    /**
     * Stores the filters in the arguments.
     *
     * @param filters a list of {@link CellFilter}
     */
    void saveFilters(List<CellFilter> filters) {
        // Replaces the stored filters with a new list, so later reads of the arguments see them.
        // Without arguments nothing is kept.
        Bundle b = getArguments();
        if (b != null) {
            List<CellFilter> cellFilters = new ArrayList<>(filters);
            b.putParcelableArrayList("be_filters", (ArrayList<CellFilter>) cellFilters);
        }
    }

    void refreshFilterList() {
        FilterListFragment fragment = (FilterListFragment) getChildFragmentManager().findFragmentByTag("filter_list");
        if (fragment != null) {
            fragment.update(getFilters(true), getCategories(), FilterMode.getDefault());
        }
    }

    void applyFilters(Map<String, CellFilter> cellFilterC) {
        List<CellFilter> filters = new ArrayList<>(cellFilterC.values());

        // Invalid filters keep the screen open with a message and send nothing.
        if (!areAllFiltersValid(filters)) {
            SnackbarFactory.create(getString(R.string.err_validate_filters)).show(binding.getRoot());
            return;
        }
        ArrayList<ListParamFilterValue> filterValues = buildParamFilterValues(cellFilterC);

        // send this data to last activity.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("be_params", Parcels.wrap(filterValues));
        // True when at least one filter is not at its default.
        resultIntent.putExtra("is_filtered", !isAllFiltersDefault(filters));
        // The result carries every stored filter, not only the shown ones, plus the categories
        // with their selection flags.
        resultIntent.putParcelableArrayListExtra("be_filters", getFilters(false));
        resultIntent.putParcelableArrayListExtra("be_filter_categories", getCategories());
        // Requires the fragment to be attached to an activity.
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    /**
     * Stores the categories, then refreshes the shown list. The refresh runs even without
     * arguments.
     */
    void saveCategories(List<Category> filterCategories) {
        Bundle b = getArguments();
        if (b != null) {
            List<Category> categories = new ArrayList<>(filterCategories);
            b.putParcelableArrayList("be_filter_categories", (ArrayList<Category>) categories);
        }
        refreshFilterList();
    }
}
