/*
 * Hosts the document filter screens, swapping a server filter list, value lists and a reference
 * list in one container, opening date and duration dialogs over them, and returning a result to
 * the fragment that started it. Callers go through start or createIntent, which flatten the
 * current filters and categories into intent extras. Those extras then act as the working state:
 * getFilterMap and getCategoryMap read them back as maps keyed by id, and they are rewritten
 * whenever a filter or category changes. Child screens report through the listener callbacks, and
 * each change is also pushed to the ServerFilterFragment when it is attached. The ParamsViewModel
 * records which screen is showing, and goBack uses that to choose between returning to the server
 * filter list and finishing.
 */
package com.zennetec.mobilesky.ui.documents.templates.filters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuController;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.params.ParamInputListener;
import com.zennetec.mobilesky.ui.theming.ThemedActivityHelper;
import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.mobilesky.utils.AppTypeMapper;
import com.zennetec.mobilesky.utils.AppVariant;
import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.mobilesky.utils.SnackbarFactory;
import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.rest.models.actions.AlertModel;
import com.zennetec.sdk.rest.models.application.report.documents.filters.Category;
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.DateFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.DurationFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.FiltersModel;
import com.zennetec.sdk.rest.models.application.report.documents.filters.ItemSorting;
import com.zennetec.sdk.rest.models.application.report.documents.filters.ListFilter;
import com.zennetec.sdk.rest.models.general.Redirection;
import com.zennetec.sdk.rest.responces.AlertResponse;
import com.zennetec.sdk.utils.parcelable.Pair;
import com.zennetec.support.R;

import dagger.android.support.DaggerAppCompatActivity;

import app.databinding.FilterActivityBinding;

import javax.inject.Provider;

import app.document.ui.DocumentActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.parceler.Parcels;

import app.theme.ThemeColors;

import util.CollectionHelper;

import androidx.lifecycle.ViewModelProvider.Factory;

/**
 * Activity to hold the nested filter fragments.
 */

public class FilterActivity extends DaggerAppCompatActivity implements FilterEventListener, ParamInputListener, DocumentActions.DocumentActionListener, ActionManager.ActionResultListener {

    /**
     * Extra keys shared by createIntent and the getters below; the two list extras are rewritten
     * in place as the user edits filters and categories, so they hold the edited state and not
     * just the starting values.
     */
    private static final String DOCUMENT_ID_KEY = "documentId";
    private static final String FILTER_ID_KEY = "filter_id";
    private static final String BE_FILTERS = "be_filters";
    private static final String BE_FILTER_CATEGORIES = "be_filter_categories";
    private static final String FILTER_API_ERROR_KEY = "filter_api_error";

    @Inject
    SecurityPolicy securityPolicy;
    @Inject
    Factory viewModelFactory;
    @Inject
    ThemedActivityHelper themedActivityHelper;
    @Inject
    DynamicMenuController destinationHelper;
    @Inject
    Provider<AnalyticsTracker> analyticsProvider;
    @Inject
    ThemeColors themeColors;

    /**
     * Created in initViewModel during onCreate and holds the current FilterScreenState, the apply
     * flag and the finish event, so every method that touches it depends on onCreate having run
     * first.
     */
    private com.zennetec.mobilesky.ui.params.ParamsViewModel viewModel;

    /**
     * Sends the analytics event for opening the filter sorting dialog.
     *
     * @param analyticsTracker The analytics tracker instance used to capture and send metrics.
     * @param eventData        A map containing key-value pairs describing the context of the sorting action.
     */
    private void openSortingDialog(AnalyticsTracker analyticsTracker, Map<String, Object> eventData) {

        // Add additional analytics context
        eventData.put(AnalyticsTracker.AnalyticsProperty.APPLICATION_NAME.getValue(), AppTypeMapper.toAnalyticsAppType(AppVariant.resolveVariant()).getValue()
        );
        eventData.put(
                AnalyticsTracker.AnalyticsProperty.FILTER_SORT_NAME.getValue(),
                getString(R.string.default_string)
        );
        eventData.put(
                AnalyticsTracker.AnalyticsProperty.APPLET_NAME.getValue(),
                analyticsTracker.getAppletName()
        );
        eventData.put(
                AnalyticsTracker.AnalyticsProperty.APPLET_TYPE.getValue(),
                analyticsTracker.getAppletType()
        );
        // The caller's map is filled in place before tracking; goBack passes a fresh map, so each
        // event starts from an empty map.
        analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.OPEN_SORTING_DIALOG.getValue(), eventData);
    }

    /**
     * Create intent of {@link FilterActivity}.
     *
     * @param filterId       Filter ID.
     * @param documentID     Document ID.
     * @param context        Context.
     * @param usedFilter     Used {@link CellFilter} filter map.
     * @param usedCategories Used {@link Category} category map.
     * @return Intent for starting the FilterActivity.
     */
    public static Intent createIntent(String filterId, String documentID, Context context,
                                      HashMap<String, CellFilter> usedFilter, HashMap<String, Category> usedCategories,
                                      boolean filterApiError) {

        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra(DOCUMENT_ID_KEY, documentID);
        intent.putExtra(FILTER_ID_KEY, filterId);
        // usedFilter must be non-null because values() is called on it directly, while a null
        // usedCategories becomes an empty list. Map keys are dropped here and rebuilt from each
        // item's getId() when read back.
        intent.putParcelableArrayListExtra(BE_FILTERS, new ArrayList<>(usedFilter.values()));
        intent.putParcelableArrayListExtra(BE_FILTER_CATEGORIES, usedCategories != null ? new ArrayList<>(usedCategories.values()) : new ArrayList<>());
        intent.putExtra(FILTER_API_ERROR_KEY, filterApiError);

        return intent;
    }

    /**
     * Return the filter ID passed in the intent.
     *
     * @return the filter id as a string.
     */
    private String getFilterId() {
        return getIntent().getStringExtra(FILTER_ID_KEY);
    }

    /**
     * Return all {@link Category} objects related to the current document.
     *
     * @return Map of categories as a {@link HashMap}
     */
    private HashMap<String, Category> getCategoryMap() {

        // A missing extra gives an empty map; if two categories share an id, the later one in the
        // list replaces the earlier.
        ArrayList<Category> list = getIntent().getParcelableArrayListExtra(BE_FILTER_CATEGORIES);
        if (list == null) {
            return new HashMap<>();
        }
        HashMap<String, Category> categoryMap = new HashMap<>();
        for (Category category : list) {
            categoryMap.put(category.getId(), category);
        }

        return categoryMap;
    }

    /**
     * Return all BE filters related to the current document.
     *
     * @return Map of filters as a {@link HashMap}
     */
    private HashMap<String, CellFilter> getFilterMap() {

        // Same rebuild as getCategoryMap: a missing extra gives an empty map, and a later filter
        // with the same id replaces an earlier one.
        ArrayList<CellFilter> list = getIntent().getParcelableArrayListExtra(BE_FILTERS);
        if (list == null) {
            return new HashMap<>();
        }
        HashMap<String, CellFilter> filterMap = new HashMap<>();
        for (CellFilter filter : list) {
            filterMap.put(filter.getId(), filter);
        }

        return filterMap;
    }

    public static void start(String filterId, String documentId, Fragment fragment, HashMap<String, CellFilter> appliedFilter,
                             HashMap<String, Category> usedCategories, int requestCode,
                             boolean filterApiError) {

        // fragment.getContext() feeds the intent, so the fragment has to be attached when start is
        // called.
        Intent intent = createIntent(filterId, documentId, fragment.getContext(), appliedFilter, usedCategories, filterApiError);
        // Started from the fragment, so the result comes back to that fragment's onActivityResult
        // under requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        securityPolicy.applyTo(this.getWindow());

        FilterActivityBinding activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_filter);
        // initViewModel must run before observeFinish, which uses viewModel.
        initViewModel();
        observeFinish();

        // After recreation the fragment manager restores the fragments it already holds, so the
        // server filter screen is added only on first creation.
        if (savedInstanceState == null) {
            showStateFragment(FilterScreenState.BACKEND_FILTER_STATE_FRAGMENT);
        }
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(com.zennetec.mobilesky.ui.params.ParamsViewModel.class);
    }

    private void observeFinish() {
        // goBack closes the screen indirectly: it calls requestFinish on the view model, and this
        // observer calls finish once the event is delivered while the activity is at least
        // started.
        viewModel.getFinishEvent().observe(this, this::onFinishRequested);
    }

    private void onFinishRequested(Void v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never pops back-stack entries added by
        // pushFragment; goBack decides what to show instead.
        goBack();
    }

    /**
     * Show the given fragment.
     *
     * @param fragment fragment
     * @param tag      tag
     */
    private void showFragment(final Fragment fragment, String tag) {
        // replace removes whatever fragment is in the container, and without a back-stack entry
        // the change cannot be undone by popping.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
    }

    /**
     * Show the given fragment and add the transaction to the back stack.
     *
     * @param fragment fragment
     * @param tag      tag
     */
    private void pushFragment(final Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(null).commit();
    }

    private void showAlertsError(@NonNull List<AlertModel> alerts, boolean dismissScreen) {
        // A message is built only when there are alerts. The generic error snackbar is chosen only
        // when that message is empty, in its dismissing form if dismissScreen is set; otherwise
        // null is passed on. For example, an empty alert list with dismissScreen true yields the
        // dismissing error snackbar.
        final String emptyIfNotEmpty = alerts.size() == 0 ? "" : ActionManager.buildAlertMessage(this, alerts);

        SnackbarBuilder snackbar = TextUtils.isEmpty(emptyIfNotEmpty)
                ? (dismissScreen ? SnackbarFactory.dismissingError(getString(R.string.err_making_action))
                : SnackbarFactory.error(getString(R.string.err_making_action))) : null;

        handleFailure(snackbar);
    }

    private void handleFailure(@Nullable SnackbarBuilder snackbar) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onAlerts(List<AlertModel> alerts, boolean dismissScreen) {
        showAlertsError(alerts, dismissScreen);
        // Marks the result as cancelled without finishing, so the screen stays open and carries no
        // result data.
        setResult(RESULT_CANCELED, null);
    }

    @Override
    public void onWriteBack(ActionManager.WriteBackAction action) {
    }

    @Override
    public void onAlertsWithDestination(List<AlertModel> alerts, boolean dismissScreen,
                                        DestinationFactory destinationTypeScreen, Redirection destinationValue,
                                        Map<String, AlertResponse.AttachmentResponse> attachmentMap, boolean alertsRequireDismissal) {
        returnResultAndFinish(alerts, dismissScreen, destinationTypeScreen,
                destinationValue, alertsRequireDismissal);
    }

    @Override
    public void onFilterSelected(CellFilter cellFilter) {

        // Sorting filters use a value-list fragment under the filter_sort_list tag, reused and
        // given the new filter through updateFilter when it already exists, and shown without a
        // back-stack entry.
        if (cellFilter instanceof ItemSorting) {
            Fragment itemSorterFragment = getSupportFragmentManager().findFragmentByTag("filter_sort_list");

            if (itemSorterFragment == null) {
                itemSorterFragment = ValueListFragment.newInstance(cellFilter);
            } else {
                ((ValueListFragment) itemSorterFragment).updateFilter(cellFilter);
            }

            viewModel.setCurrentState(FilterScreenState.FILTER_VALUE_SORT_LIST);
            showFragment(itemSorterFragment, "filter_sort_list");
        }

        // This check is separate from the sorting branch above: any filter that is not a
        // ListFilter stops here, and a ListFilter goes on into the switch even if the sorting
        // branch already ran.
        if (!(cellFilter instanceof ListFilter)) {
            return;
        }

        switch (((FiltersModel) cellFilter).getDisplayType()) {

            case REFERENCE_LIST_FILTER:

                // Reference lists are tagged with the filter id, so each filter keeps its own
                // fragment; a new one is built from the operator's list filter id and the document
                // id from the intent, and it is pushed with a back-stack entry.
                Fragment referenceListFragment = getSupportFragmentManager().findFragmentByTag(cellFilter.getId());
                if (referenceListFragment == null) {
                    referenceListFragment = com.zennetec.mobilesky.ui.params.input.list.ReferenceListFragment
                            .newInstance(cellFilter, ((ListFilter) cellFilter).getOperator().getListFilter().getId(), getIntent().getStringExtra(DOCUMENT_ID_KEY));
                }

                viewModel.setCurrentState(FilterScreenState.REFERENCE_LIST_FRAGMENT);
                pushFragment(referenceListFragment, cellFilter.getId());
                break;

            default:

                // Every other display type shares one value-list fragment under filter_value_list,
                // refreshed through updateFilter when it already exists.
                Fragment listFragment = getSupportFragmentManager().findFragmentByTag("filter_value_list");
                if (listFragment == null) {
                    listFragment = ValueListFragment.newInstance(cellFilter);
                } else {
                    ((ValueListFragment) listFragment).updateFilter(cellFilter);
                }

                viewModel.setCurrentState(FilterScreenState.VALUE_FILTER_FRAGMENT);
                showFragment(listFragment, "filter_value_list");

                break;
        }
    }

    @Override
    public void onDateFilterClicked(CellFilter cellFilter, boolean fromStartDate) {
        // The dialog receives the result of copy() rather than the instance passed in, unlike
        // onDurationFilterClicked; the cast requires a DateFilter.
        DateFilter dateFilter = (DateFilter) cellFilter.copy();
        DateFilterDialog.Companion
                .newInstance(dateFilter, fromStartDate)
                .show(getSupportFragmentManager(), DateFilterDialog.class.getSimpleName());
    }

    @Override
    public void applyFilter(CellFilter cellFilter) {

        // The current filters are read from the intent, changed, and written back, so the next
        // getFilterMap call sees this edit.
        HashMap<String, CellFilter> filterMap = getFilterMap();
        if (cellFilter instanceof ItemSorting) {
            mergeSortingFilter(cellFilter, filterMap);
        } else {
            filterMap.put(cellFilter.getId(), cellFilter);
        }
        getIntent().putParcelableArrayListExtra(BE_FILTERS, new ArrayList<>(filterMap.values()));

        // Any applied change turns the apply action on in both the view model and the server
        // filter fragment.
        setApplyEnabled(true);

        // If the server filter fragment is not attached, only the intent extra carries the change,
        // and showStateFragment builds the fragment from that extra later.
        Fragment backendFilterFragment = getSupportFragmentManager().findFragmentByTag(ServerFilterFragment.TAG);
        if (backendFilterFragment instanceof ServerFilterFragment) {
            ((ServerFilterFragment) backendFilterFragment).saveFilters(new ArrayList<>(filterMap.values()));
        }
    }

    /**
     * Logic
     * If there is no stored sorting filter yet --> Store the new one
     * If there is no filter value selected --> Clear the existing filter
     * If the existing sorting filter has no selection --> Take the new selection
     * Otherwise --> Keep the first existing value that is not one of the new filter's values and add the new selected value
     *
     * @param cellFilter New {@link ItemSorting} with selected options
     * @param filterMap  Current filter map with all filters
     */
    private void mergeSortingFilter(CellFilter cellFilter, HashMap<String, CellFilter> filterMap) {
        // The sorting filter is kept under a fixed key rather than its own id, and goBack reads
        // the same key. Example: stored selection [A], new filter whose sorting values are {X, Y},
        // selecting X; neither X nor Y is in [A], so the result is [A, X]. Then selecting Y: [A,
        // X] contains X, removing X and Y leaves [A], and the result is [A, Y].
        CellFilter existingSortingFilter = filterMap.get("");

        if (existingSortingFilter == null) {
            filterMap.put("", cellFilter);
        } else if (cellFilter.getSelectedValues().isEmpty()) {
            existingSortingFilter.clearSelection();
        } else {
            List<Pair> newValues;
            newValues = new ArrayList<>();
            if (existingSortingFilter.getSelectedValues().isEmpty()) {
                existingSortingFilter.setSelection(cellFilter.getSelectedValues());
            } else {
                if (CollectionHelper.containsAny(cellFilter.getSortingAllValues(), existingSortingFilter.getSelectedValues())) {
                    List<Pair> existedFiltered = existingSortingFilter.getSelectedValues();
                    existedFiltered.removeAll(cellFilter.getSortingAllValues());
                    if (!existedFiltered.isEmpty()) {
                        newValues.add(existedFiltered.get(0));
                    }
                } else {
                    newValues.add(existingSortingFilter.getSelectedValues().get(0));
                }
                // Only the first selected value of the new filter is taken, and it becomes the
                // last entry, so this branch stores at most two values.
                newValues.add(cellFilter.getSelectedValues().get(0));
                existingSortingFilter.setSelection(newValues);
            }
        }
    }

    @Override
    public void onFilterConfirmed(CellFilter cellFilter) {
        // A null filter is ignored; otherwise the change is applied and the server filter fragment
        // reloads its list.
        if (cellFilter == null) {
            return;
        }

        applyFilter(cellFilter);

        Fragment backendFilterFragment = getSupportFragmentManager().findFragmentByTag(ServerFilterFragment.TAG);
        if (backendFilterFragment instanceof ServerFilterFragment) {
            ((ServerFilterFragment) backendFilterFragment).refreshFilterList();
        }
    }

    @Override
    public void onFilterChanged(CellFilter cellFilter) {
        // Same flow as onFilterConfirmed: a null filter is ignored, and any other is applied and
        // then the list reloads.
        if (cellFilter == null) {
            return;
        }

        applyFilter(cellFilter);

        Fragment backendFilterFragment = getSupportFragmentManager().findFragmentByTag(ServerFilterFragment.TAG);
        if (backendFilterFragment instanceof ServerFilterFragment) {
            ((ServerFilterFragment) backendFilterFragment).refreshFilterList();
        }
    }

    @Override
    public void onFilterLoading(boolean isLoading) {

        // The reset control's enabled state is set directly from isLoading.
        Fragment backendFilterFragment = getSupportFragmentManager().findFragmentByTag(ServerFilterFragment.TAG);
        if (backendFilterFragment instanceof ServerFilterFragment) {
            ((ServerFilterFragment) backendFilterFragment).setResetEnabled(isLoading);
        }
    }

    /**
     * Public so that other screens can toggle apply; it keeps the view model flag and the server
     * filter fragment's control in step.
     */
    public void setApplyEnabled(boolean isEnabled) {
        viewModel.setApplyEnabled(isEnabled);

        Fragment backendFilterFragment = getSupportFragmentManager().findFragmentByTag(ServerFilterFragment.TAG);
        if (backendFilterFragment instanceof ServerFilterFragment) {
            ((ServerFilterFragment) backendFilterFragment).setApplyEnabled(isEnabled);
        }
    }

    @Override
    public void onDurationFilterClicked(CellFilter cellFilter, boolean fromStartDate) {
        // The filter instance itself is cast and handed to the dialog, with no copy; the cast
        // requires a DurationFilter.
        DurationFilter durationFilter = (DurationFilter) cellFilter;
        DurationFilterDialog.Companion
                .newInstance(durationFilter, fromStartDate)
                .show(getSupportFragmentManager(), DurationFilterDialog.class.getSimpleName());
    }

    @Override
    public void onAnalyticsEvent(String event, String action) {
        // The provider may return null, and the event is then dropped.
        AnalyticsTracker eventTracker = analyticsProvider.get();
        if (eventTracker != null)
            eventTracker.trackAction(event, action);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button takes the same path as the back key, but super is still called
        // and its result is returned.
        if (id == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCategorySelected(Category category) {
        // The toggled list is written to the intent and then handed to the server filter fragment
        // if it is present, in the same way as applyFilter.
        ArrayList<Category> appliedCategory = toggleCategory(category);

        getIntent().putParcelableArrayListExtra(BE_FILTER_CATEGORIES, appliedCategory);

        Fragment backendFilterFragment = getSupportFragmentManager().findFragmentByTag(ServerFilterFragment.TAG);
        if (backendFilterFragment instanceof ServerFilterFragment) {
            ((ServerFilterFragment) backendFilterFragment).saveCategories(appliedCategory);
        }
    }

    /**
     * @param category cell click category.
     * @return {@link Category} list.
     */
    private ArrayList<Category> toggleCategory(Category category) {

        // The id of the all category comes from a string resource. Choosing any other category
        // replaces its entry, and then the all entry is selected only when no entry, the all entry
        // included, is selected. Example: all is selected and A is not; the user selects A, a
        // selected entry now exists, so all is cleared; when A is later deselected nothing is
        // selected, so all is selected again.
        HashMap<String, Category> categoryMap = getCategoryMap();
        String allString = getResources().getString(R.string.id_all);
        if (!category.getId().equals(allString)) {
            categoryMap.put(category.getId(), category);
            boolean isSelected = false;
            for (String catId : categoryMap.keySet()) {
                Category item = categoryMap.get(catId);
                if (item != null && item.isSelected()) {
                    isSelected = true;
                    break;
                }
            }
            Category allCategory = categoryMap.get(allString);
            if (allCategory != null)
                allCategory.setSelected(!isSelected);
        } else {
            // Choosing all replaces the existing all entry and deselects every other category; if
            // the map has no all entry, the incoming category is not added.
            for (String catId : categoryMap.keySet()) {
                if (catId.equals(category.getId())) {
                    categoryMap.put(category.getId(), category);
                } else {
                    Category catItem = categoryMap.get(catId);
                    if (catItem != null)
                        catItem.setSelected(false);
                }
            }
        }

        return new ArrayList<>(categoryMap.values());
    }

    @Override
    public void onApplyFilters() {

        // The cast requires the server filter fragment to be attached under its tag. Only the view
        // model's apply flag is cleared here; the fragment's own control is left as it is.
        ServerFilterFragment fragmentBackendFilter = (ServerFilterFragment) getSupportFragmentManager().findFragmentByTag(ServerFilterFragment.TAG);
        fragmentBackendFilter.applyFilters(getFilterMap());

        viewModel.setApplyEnabled(false);
    }

    /**
     * Sets the action result on an {@link Intent} and finishes the activity.
     */
    private void returnResultAndFinish(List<AlertModel> alerts, boolean dismissScreen,
                                       DestinationFactory type, Redirection value, boolean alertsRequireDismissal) {
        Intent intent = new Intent();

        // Alerts, destination, redirection and the dismissal flag are wrapped with Parceler, so
        // the receiver must unwrap them with Parcels.unwrap under these keys; dismissScreen is a
        // plain boolean extra.
        intent.putExtra("resultKeyAlertsList", Parcels.wrap(alerts));
        intent.putExtra("resultKeyDismissScreen", dismissScreen);
        intent.putExtra("resultKeyDestinationScreen", Parcels.wrap(type));
        intent.putExtra("resultKeyRedirection", Parcels.wrap(value));
        intent.putExtra("resultKeyAlertsRequireDismissal", Parcels.wrap(alertsRequireDismissal));

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void goBack() {
        // The sorting-dialog analytics event fires only when leaving the sorting list while the
        // stored sorting filter exists and has no selection. After that, any screen other than the
        // server filter list returns to it, and from that list the view model's finish event
        // closes the activity.
        if (viewModel.getCurrentState().getValue() == FilterScreenState.FILTER_VALUE_SORT_LIST && analyticsProvider.get() != null
                && getFilterMap().get("") != null && getFilterMap().get("").getSelectedValues().isEmpty()) {
            openSortingDialog(analyticsProvider.get(), new HashMap<>());
        }
        Object currentState = viewModel.getCurrentState().getValue();

        if (currentState == FilterScreenState.BACKEND_FILTER_STATE_FRAGMENT) {
            viewModel.requestFinish();
        } else {
            showStateFragment(FilterScreenState.BACKEND_FILTER_STATE_FRAGMENT);
        }
    }

    private void showStateFragment(FilterScreenState destinationState) {
        switch (destinationState) {
            case FILTER_VALUE_SORT_LIST:
                String sortingTag = ValueListFragment.TAG;
                Fragment itemSorterFragment = getSupportFragmentManager().findFragmentByTag(sortingTag);
                showFragment(itemSorterFragment, sortingTag);

                viewModel.setCurrentState(FilterScreenState.FILTER_VALUE_SORT_LIST);

                break;
            case VALUE_FILTER_FRAGMENT:

                String filterTag = ValueListFragment.TAG;
                Fragment filterFragment = getSupportFragmentManager().findFragmentByTag(filterTag);
                showFragment(filterFragment, filterTag);

                viewModel.setCurrentState(FilterScreenState.VALUE_FILTER_FRAGMENT);
                break;
            case REFERENCE_LIST_FRAGMENT:

                String referenceTag = com.zennetec.mobilesky.ui.params.input.list.ReferenceListFragment.TAG;
                Fragment referenceFragment = getSupportFragmentManager().findFragmentByTag(referenceTag);
                showFragment(referenceFragment, referenceTag);

                viewModel.setCurrentState(FilterScreenState.REFERENCE_LIST_FRAGMENT);
                break;
            case BACKEND_FILTER_STATE_FRAGMENT:
                String backendFilterTag = ServerFilterFragment.TAG;
                Fragment backendFilterFragment = getSupportFragmentManager().findFragmentByTag(backendFilterTag);

                // A missing server filter fragment is built from the current intent extras and the
                // API-error flag and pushed with a back-stack entry; an existing one only replaces
                // the container.
                if (backendFilterFragment == null) {
                    ArrayList<CellFilter> backendFilterList = getIntent().getParcelableArrayListExtra(BE_FILTERS);
                    backendFilterFragment = ServerFilterFragment.newInstance(backendFilterList, new ArrayList<>(getCategoryMap().values()), getFilterId(), hasApiError());
                    pushFragment(backendFilterFragment, backendFilterTag);
                } else {
                    showFragment(backendFilterFragment, backendFilterTag);
                }

                viewModel.setCurrentState(FilterScreenState.BACKEND_FILTER_STATE_FRAGMENT);
                break;
        }
    }

    /**
     * Check whether there is an api error.
     *
     * @return {@code true} if there is an api error, {@code false} otherwise.
     */
    private boolean hasApiError() {
        // A missing extra counts as no error.
        return getIntent() != null && getIntent().getBooleanExtra(FILTER_API_ERROR_KEY, false);
    }

}
