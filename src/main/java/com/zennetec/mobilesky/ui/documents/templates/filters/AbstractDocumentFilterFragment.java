/*
 * Drives the filter UI of a document list screen, choosing between a local filter drawer and a
 * separate server-side filter screen based on the view model's server-filtering flag. List state
 * from the view model flows through updateFilterMenu, which sets the toolbar filter item and
 * drawer lock, then hands the filters to showFilters. In local mode, showFilters places a
 * FilterListFragment in the drawer's container; in server mode, it fills the shared cellFilters
 * and categoriesById maps. Those maps are passed to FilterActivity, replaced from its result in
 * onActivityResult, and saved and restored across recreation. Preset filters and sortings passed
 * in the fragment arguments are translated into pre-selected filters by buildFilterSelection.
 */
package com.zennetec.mobilesky.ui.documents.templates.filters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.ui.fragment.BaseSelreVanViewModel;
import app.ui.fragment.FavoriteMenuFragment;
import app.ui.fragment.ListPresenter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen;
import com.zennetec.mobilesky.utils.AppTypeMapper;
import com.zennetec.mobilesky.utils.AppVariant;
import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel;
import com.zennetec.sdk.rest.models.application.report.documents.filters.BooleanFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.BoxFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.Category;
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.DataType;
import com.zennetec.sdk.rest.models.application.report.documents.filters.DateFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.DurationFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.FilterMode;
import com.zennetec.sdk.rest.models.application.report.documents.filters.FiltersModel;
import com.zennetec.sdk.rest.models.application.report.documents.filters.ItemSorting;
import com.zennetec.sdk.rest.models.application.report.documents.filters.ListFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.OrderOptions;
import com.zennetec.sdk.rest.models.application.report.documents.filters.SliderFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.TextFilter;
import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem;
import com.zennetec.sdk.rest.models.application.report.documents.templates.form.FormScreenTemplateModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ListParamFilterValue;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.utils.parcelable.Pair;
import com.zennetec.support.R;

import app.document.ui.DocumentPresenter;

import app.form.screen.FormScreenFragment;

import app.common.AccessibilityUtils;
import app.common.IconDrawables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import logging.Logger;

import org.parceler.Parcels;

public abstract class AbstractDocumentFilterFragment<I extends ListTemplateItem> extends FavoriteMenuFragment {
    /**
     * Toolbar filter action; stays null when the menu is skipped inside a FormScreenFragment, so
     * every use below checks it first.
     */
    private MenuItem filterMenuItem;
    /**
     * Looked up in onViewCreated; null when the layout has no drawer, in which case drawer
     * operations are no-ops.
     */
    private DrawerLayout drawerLayout;
    /**
     * Server-mode filters keyed by filter id; filled by showFilters only while empty, replaced
     * from the filter screen's result, and saved under "server_filter".
     */
    private HashMap<String, CellFilter> cellFilters = new HashMap<>();
    /**
     * Server-mode categories keyed by category id, including the synthetic "all" entry when there
     * are several; saved under "filter_category".
     */
    private HashMap<String, Category> categoriesById = new HashMap<>();
    /**
     * Guards against launching FilterActivity twice; set when it starts and cleared on every
     * result for request code 200.
     */
    private boolean filterActivityOpen;

    private void setDrawerLockMode(int lockMode) {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(lockMode);
        }
    }

    /**
     * Marks the category selected when any category id listed by this preset filter value equals
     * its id; a value with no category list changes nothing.
     */
    private static void selectCategoriesFor(Category category, ParamValue<?> filterValue) {
        List<String> categories = filterValue.getFilterCategories();
        if (categories != null) {
            categories.forEach((categoryId) -> selectCategoryIfMatches(category, categoryId));
        }
    }

    /**
     * The filters argument serves only as a null check: with no pre-selection, categories keep
     * their current selection; otherwise every preset document filter gets a chance to select this
     * category.
     */
    private void applyCategorySelection(List<? extends CellFilter> filters, Category category) {
        if (filters != null && getDocumentFilters() != null && getDocumentFilters().size() > 0) {
            getDocumentFilters().forEach((filterValue -> selectCategoriesFor(category, filterValue)));
        }
    }

    /**
     * Pushes a changed filter to the drawer's filter list, if one is attached, so the visible list
     * matches the view model.
     */
    private void forwardFilterToChild(CellFilter filter) {
        Fragment activeFragment = getChildFragmentManager().findFragmentByTag(FilterListFragment.TAG);
        if (activeFragment != null) {
            FilterListFragment filterFragment = (FilterListFragment) activeFragment;
            filterFragment.setFilter(filter);
        }
    }

    private static void selectCategoryIfMatches(Category category, String filterCategoryId) {
        if (category.getId().equals(filterCategoryId)) {
            category.setSelected(true);
        }
    }

    /**
     * A null state, or a menu that has not been created yet, hides the item (when it exists) and
     * stops here. Otherwise visibility follows the state, and the drawer is unlocked only while
     * filters are visible, so it cannot be swiped open for a hidden filter.
     */
    private void updateFilterMenu(ListPresenter.ListState state) {
        if (state == null || filterMenuItem == null) {
            if (filterMenuItem != null) {
                filterMenuItem.setVisible(false);
            }
            return;
        }
        // Read before the mode decision because it is used only when no server preset applies.
        boolean filterIconActive = getViewModel().hasActiveFilters();
        filterMenuItem.setVisible(state.isVisible());
        // Server presets apply only when filtering is enabled, the arguments still supply document
        // filters, and presets are not disabled in the view model. In that case the icon is forced
        // active and the view model learns whether the preset carries filters, sortings or both.
        boolean serverFilterSorting = state.isFilterEnabled() && getDocumentFilters() != null && !getViewModel().isFilterPresetDisabled();
        if (serverFilterSorting) {
            updateFilterIcon(true, true);
            getViewModel().setFilterSortingMode(getFilterSortingMode());
        } else {
            updateFilterIcon(state.isEmpty(), filterIconActive);
        }
        if (state.isVisible()) {
            setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (state.getFilters() != null) {
                List<? extends CellFilter> filters = state.getFilters();
                // Pre-selections are built only from server presets; in every other case
                // showFilters receives null, which it treats as having no preset.
                List<? extends CellFilter> preSelectedFilters = serverFilterSorting ? buildFilterSelection(filters) : null;
                showFilters(filters, state.getCategories(),
                        state.getMode(), state.getItemCount(), state.isFiltered(), preSelectedFilters);
            }
        } else {
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Fills the supplied map with app, filter-count, category and applet properties, then sends it
     * as the open-filters event. The field count is the size of cellFilters at click time, so it
     * is zero before the server-mode maps are filled.
     */
    private void addFilterAnalytics(AnalyticsTracker analyticsTracker, Map<String, Object> props) {
        AppVariant variant = AppVariant.resolveVariant();
        props.put(
                AnalyticsTracker.AnalyticsProperty.APPLICATION_NAME.getKey(),
                AppTypeMapper.toAnalyticsAppType(variant).getValue()
        );
        props.put(
                AnalyticsTracker.AnalyticsProperty.FILTER_FIELDS_COUNT.getKey(),
                (this.cellFilters.size())
        );
        props.put(
                AnalyticsTracker.AnalyticsProperty.FILTER_CATEGORIES_DEFINED.getKey(),
                !this.categoriesById.isEmpty()
        );

        props.put(
                AnalyticsTracker.AnalyticsProperty.APPLET_NAME.getKey(),
                analyticsTracker.getAppletName()
        );
        props.put(
                AnalyticsTracker.AnalyticsProperty.APPLET_TYPE.getKey(),
                analyticsTracker.getAppletType()
        );

        analyticsTracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.OPEN_FILTERS_DIALOG.getKey(),
                props
        );
    }

    /**
     * Reverses onSaveInstanceState. Only FiltersModel and ItemSorting entries are kept from the
     * saved filters, matching the types that showFilters admits in server mode; categories are
     * restored as saved, keyed by id.
     */
    private void restoreFilterState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            List<CellFilter> savedFilters = savedInstanceState.getParcelableArrayList("server_filter");
            if (savedFilters != null) {
                for (CellFilter f : savedFilters) {
                    if (f instanceof FiltersModel || f instanceof ItemSorting) {
                        cellFilters.put(f.getId(), f);
                    }
                }
            }
            List<Category> savedCategories = savedInstanceState.getParcelableArrayList("filter_category");
            if (savedCategories != null) {
                for (Category c : savedCategories) {
                    categoriesById.put(c.getId(), c);
                }
            }
        }
    }

    /**
     * Turns the preset document filters from the arguments into CellFilter objects whose
     * selections mirror the preset. Each ListParamFilterValue contributes a sorting selection and
     * its filter conditions. The result holds one entry per filter id, so a filter touched by
     * several conditions appears once, with all its changes applied.
     */
    private List<? extends CellFilter> buildFilterSelection(List<? extends CellFilter> filters) {
        List<ParamValue<?>> documentFilters = getDocumentFilters();
        HashMap<String, CellFilter> selection = new HashMap<>();
        List<Pair<String, String>> sortings = new ArrayList<>();
        if (documentFilters != null) {
            for (ParamValue<?> param : documentFilters) {
                if (param instanceof ListParamFilterValue) {
                    List<ListParamFilterValue.FilterConditions> conditions = (List<ListParamFilterValue.FilterConditions>)
                            ((ListParamFilterValue) param).getFilterValue();
                    // The sorting id always comes from the first document filter, not from the
                    // param being visited; null skips the sorting step for this param.
                    String sortingId = getSelectedSortingId(documentFilters);
                    if (sortingId != null) {
                        for (CellFilter filter : filters) {
                            if (filter instanceof ItemSorting && filter.getId().equals(sortingId)) {
                                List<OrderOptions> options = ((ItemSorting) filter).getItems();
                                // Each option whose direction equals the param's first sorting
                                // direction is added. Because the sortings list is shared across
                                // params and options, the ItemSorting gets the whole list
                                // accumulated so far as its selection.
                                for (OrderOptions option : Objects.requireNonNull(options)) {
                                    if (option != null) {
                                        boolean match = option.isAscending().booleanValue() == ((ListParamFilterValue.ItemSortings) param.getSortingValue().get(0)).isAscending();
                                        if (match) {
                                            // A selection value has the form "title^ascending", e.g.
                                            // an option titled "Priority" sorted ascending gives
                                            // "Priority^true", paired with the sorting id.
                                            sortings.add(new Pair(sortingId, option.getTitle().concat("^").concat(String.valueOf(option.isAscending()))));
                                            filter.setSelection(sortings);
                                            selection.put(sortingId, filter);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // For each operation value, a condition is matched to the filter with the same
                    // id. Text and boolean filters are cleared before each value, so only the last
                    // value survives; box, date, slider and duration filters accumulate every
                    // value as both added and selected.
                    for (ListParamFilterValue.FilterConditions condition : conditions) {
                        for (CellFilter filter : filters) {
                            if (filter.getId().equals(condition.getId())) {
                                for (ListParamFilterValue.Operations operation : condition.getOperations()) {
                                    for (int i = 0; i < operation.getValue().size(); i++) {
                                        String conditionValue = operation.getValue().get(i).getAsString();
                                        if (filter instanceof TextFilter) {
                                            filter.clear();
                                            filter.addValue(conditionValue);
                                            filter.selectValue(conditionValue);
                                        }
                                        if (filter instanceof BoxFilter) {
                                            filter.addValue(conditionValue);
                                            filter.selectValue(conditionValue);
                                        }
                                        if (filter instanceof ListFilter) {
                                            DataType type = ((ListFilter) filter).getDataType();
                                            if (type == DataType.CHOICE_LIST) {
                                                // A choice list selects every option whose second
                                                // element equals the condition value; the list of
                                                // options itself is not changed.
                                                for (Pair<String, String> option : filter.getAllValues()) {
                                                    if (option.getSecond().equals(conditionValue)) {
                                                        filter.selectValue(option);
                                                    }
                                                }
                                            }
                                            if (type == DataType.REFERENCE_LIST) {
                                                // Reference lists get a pair whose second element is
                                                // the raw condition value and whose first element is
                                                // empty.
                                                filter.selectReferenceValue(new Pair("", conditionValue));
                                            }
                                        }
                                        if (filter instanceof DateFilter) {
                                            filter.addValue(conditionValue);
                                            filter.selectValue(conditionValue);
                                        }
                                        if (filter instanceof SliderFilter) {
                                            filter.addValue(conditionValue);
                                            filter.selectValue(conditionValue);
                                        }
                                        if (filter instanceof DurationFilter) {
                                            filter.addValue(conditionValue);
                                            filter.selectValue(conditionValue);
                                        }
                                        if (filter instanceof BooleanFilter) {
                                            filter.clear();
                                            filter.addValue(conditionValue);
                                            filter.selectValue(conditionValue);
                                        }
                                    }
                                    // Stored once per operation; repeated puts under the same id
                                    // replace the same filter instance, so the map holds one entry
                                    // per id.
                                    selection.put(filter.getId(), filter);
                                }
                            }
                        }
                    }
                }
            }
        }
        return new ArrayList<>(selection.values());
    }

    private String getListId() {
        return getViewModel().getListId();
    }

    /**
     * Derived only from the first document filter. Null sortings give FILTERS and null conditions
     * give SORTING. Otherwise, for example, two sortings with no conditions give SORTING, both
     * non-empty give FILTER_AND_SORTING, and conditions with no sortings give FILTERS. An empty
     * list, both lists empty, or no document filters give null.
     */
    private ListPresenter.FilterSortingMode getFilterSortingMode() {
        if (getDocumentFilters() != null) {
            if(getDocumentFilters().size() == 0){
                return null;
            }
            ArrayList<ListParamFilterValue.ItemSortings> sortings =  getDocumentFilters().get(0).getSortingValue();
            if(sortings == null){
                return ListPresenter.FilterSortingMode.FILTERS;
            }
            ArrayList<ListParamFilterValue.FilterConditions> filters =
                    (ArrayList<ListParamFilterValue.FilterConditions>) getDocumentFilters().get(0).getFilterValue();
            if(filters == null){
                return ListPresenter.FilterSortingMode.SORTING;
            }
            if(!sortings.isEmpty() && filters.isEmpty()){
                return ListPresenter.FilterSortingMode.SORTING;
            }
            else if(!sortings.isEmpty() && !filters.isEmpty()){
                return ListPresenter.FilterSortingMode.FILTER_AND_SORTING;
            }
            else if(sortings.isEmpty() && !filters.isEmpty()){
                return ListPresenter.FilterSortingMode.FILTERS;
            }
        }
        return null;
    }

    /**
     * Returns the id of the first sorting of the first document filter, or null when any link in
     * that chain is null or empty.
     */
    private String getSelectedSortingId(List<ParamValue<?>> selection) {
        return selection != null && !selection.isEmpty() && selection.get(0) != null &&
                selection.get(0).getSortingValue() != null && !selection.get(0).getSortingValue().isEmpty() ?
                selection.get(0)
                        .getSortingValue()
                        .get(0)
                        .getId() : null;
    }

    /**
     * The snackbar stays until dismissed, since the load error has no timeout; its action simply
     * dismisses it.
     */
    private void showLoadError() {
        SnackbarBuilder.ofResId(R.string.err_loading_record, Snackbar.LENGTH_INDEFINITE)
                .setActionResId(R.string.dismiss, BaseTransientBottomBar::dismiss)
                .setInsetId(R.color.alert_action_text)
                .show(getView());
    }

    /**
     * The filter drawer is always the END-side drawer; openDrawer and closeDrawer use the same
     * gravity.
     */
    private boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END);
    }

    /**
     * Called from onCreate after saved filter state is restored and before any initial load.
     */
    protected abstract void setupViews();

    /**
     * Called after filters are reset to refetch the list with the cleared filter state.
     */
    protected abstract void reloadItems();

    /**
     * May return null, in which case opening filters sends no analytics event.
     */
    protected abstract AnalyticsTracker getAnalyticsScreen();

    @Override
    public abstract ListPresenter<I> getViewModel();

    /**
     * Passed to the initial load, the filter screen and item destinations; null means the list has
     * no parent.
     */
    protected String getParentId() {
        return null;
    }

    public void setFilterContentDescription(@StringRes int resId) {
        String description = getString(resId);
        if (filterMenuItem != null) {
            MenuItemCompat.setContentDescription(filterMenuItem, description);
        }
    }

    /**
     * Resets filters, then announces the reset for accessibility services so screen reader users
     * hear that the list changed.
     */
    private void onClearFiltersConfirmed(DialogInterface dialogInterface, int i){
        refreshFilters();
        AccessibilityUtils.INSTANCE.announce(this.getContext(), getResources().getString(R.string.accessibility_clear_filters));
    }

    private void styleDialogButton(AlertDialog dialog, DialogInterface dialogInterface) {
        // Button -1 is DialogInterface.BUTTON_POSITIVE; it only exists once the dialog is shown,
        // which is why this runs from the show listener.
        Button button = dialog.getButton(-1);
        button.setTextColor(theme.getAccentColor());
    }

    /**
     * With hideMenuItem false, the icon is set to the "on" drawable and both server-mode maps are
     * emptied, so the next showFilters rebuilds them from the new state. The icon is then set
     * again by setFilterIconActive, whose choice replaces the one made here whenever the menu item
     * exists.
     */
    protected void updateFilterIcon(boolean hideMenuItem, boolean serverFilterSorting) {
        if (!hideMenuItem) {
            filterMenuItem.setIcon(R.drawable.ic_filter_on);
            // A new map instance rather than clear(); a map already handed elsewhere keeps its
            // contents.
            cellFilters = new HashMap<>();
            categoriesById.clear();
        }
        setFilterIconActive(serverFilterSorting);
    }

    /**
     * Analytics are sent on every click, before the mode check. Server mode opens FilterActivity
     * with request code 200, matching onActivityResult; while that screen is open, repeated clicks
     * do nothing. Local mode toggles the END drawer.
     */
    private void onFilterButtonClicked() {
        AnalyticsTracker analyticsTracker = getAnalyticsScreen();
        if (analyticsTracker != null) {
            addFilterAnalytics(
                    analyticsTracker,
                    new HashMap<>()
            );
        }
        if (isServerFilterEnabled()) {
            if (!filterActivityOpen) {
                FilterActivity.start(getListId(), getParentId(), this, cellFilters, categoriesById, 200, getViewModel().getFilterSettings().isEnabled());
                filterActivityOpen = true;
            }
        } else {
            if (isDrawerOpen()) {
                closeDrawer();
            } else {
                openDrawer();
            }
        }
    }

    /**
     * Active filters use the solid icon, otherwise the outline; both are tinted white. The content
     * description is switched together with the icon so accessibility text matches what is shown.
     */
    protected void setFilterIconActive(boolean isActive) {
        @DrawableRes int filterIconId = isActive ? R.drawable.ic_filter_solid : R.drawable.ic_filter_outline;
        Drawable filterIcon = IconDrawables.createTintedDrawable(getContext(), com.zennetec.nowchat.R.color.white, filterIconId);
        if (filterMenuItem != null) {
            @StringRes int descriptionId = isActive
                    ? R.string.filter_button_content_description_on
                    : R.string.filter_button_content_description_off;
            filterMenuItem.setIcon(filterIcon);
            setFilterContentDescription(descriptionId);
        }
    }

    protected boolean isServerFilterEnabled() {
        return getViewModel().isServerFiltering();
    }

    /**
     * Marks filters as loaded only when argument presets exist and flags a change. When presets
     * exist it drops the view model's filter list, then clears selections and reloads so the list
     * reflects the reset.
     */
    private void refreshFilters() {
        List<ParamValue<?>> documentFilters = getDocumentFilters();
        getViewModel().setFiltersLoaded(documentFilters != null);
        getViewModel().setFilterChanged(true);

        if (documentFilters != null) {
            getViewModel().setFilterList(null);
        }
        getViewModel().clearSelections();
        reloadItems();
    }

    private void openDrawer() {
        if (drawerLayout != null && !isDrawerOpen()) drawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * Confirming resets filters and announces it; choosing no just closes the dialog. The title
     * bar is removed because the dialog shows only a message.
     */
    protected void showResetConfirmation() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage(R.string.reset_message);

        alertDialog.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            onClearFiltersConfirmed(dialogInterface, i);
        });
        alertDialog.setNegativeButton(R.string.no, null);

        AlertDialog dialog = alertDialog.create();
        dialog.setOnShowListener((dialogInterface) -> {
            styleDialogButton(dialog, dialogInterface);
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Observers are bound to the view lifecycle, so they stop with the view and are added again
     * each time it is recreated. List state drives the menu and filters, selected items trigger
     * navigation or actions, error events show a snackbar, and the active flag updates the icon.
     */
    protected void observeViewModel() {
        ListPresenter<I> viewModel = getViewModel();

        viewModel.getListStateLiveData().observe(getViewLifecycleOwner(), AbstractDocumentFilterFragment.this::updateFilterMenu);
        viewModel.getSelectedItem().observe(getViewLifecycleOwner(), AbstractDocumentFilterFragment.this::onItemClicked);
        viewModel.getErrorEvent().observeEvent(getViewLifecycleOwner(), AbstractDocumentFilterFragment.this::showLoadError);

        viewModel.getFilterActive().observe(getViewLifecycleOwner(), this::setFilterIconActive);
    }

    /**
     * Copies the current server-filtering flag back into the view model after the mode changes.
     */
    public void onFilterModeChanged() {
        getViewModel().setServerFilterEnabled(isServerFilterEnabled());
    }

    /**
     * Only lists opened with arguments and not in read-only mode can be favorites; otherwise null
     * is returned.
     */
    @Override
    protected String getFavoriteId() {
        Bundle args = getArgumentsBundle();
        if (args.isEmpty()) {
            Logger.d("Fragment without arguments");
            return null;
        }

        if (getViewModel().isReadOnly()) {
            return null;
        }
        return args.getString("FAVORITE_ID");
    }

    /**
     * The view model applies the filter first; the drawer list is then updated so it matches.
     */
    public void onFilterChanged(CellFilter filter) {
        getViewModel().applyFilter(filter);
        forwardFilterToChild(filter);
    }

    public void setFilterMode(FilterMode mode) {
        getViewModel().updateFilterMode(mode);
    }

    public void closeDrawer() {
        if (drawerLayout != null && isDrawerOpen())
            drawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * Presets are read from the arguments only before the view model is initialized and when it is
     * not read-only; after that, this returns null. Callers therefore treat null as "no presets to
     * apply", and the server preset path in updateFilterMenu switches off once the list is
     * initialized.
     */
    protected List<ParamValue<?>> getDocumentFilters() {
        Bundle args = getArgumentsBundle();
        if (!getViewModel().isInitialized && !getViewModel().isReadOnly()) {
            if (args.isEmpty()) {
                Logger.d("Fragment without arguments");
                return null;
            }
            Parcelable filters = args.getParcelable("ARG_DOCUMENT_FILTERS");
            return (List<ParamValue<?>>) ParamValue.unwrapParcelList(filters);
        }
        return null;
    }

    /**
     * Returns null when the current template is not a BaseTemplateModel, or when a non-chat item
     * has no embedded form screen. Items carrying an embedded full document open it as a document
     * form; other items open the form screen built from the template's title and metadata.
     */
    protected DestinationFactory createItemDestination(I item) {
        DocumentPresenter viewmodel = getViewModel();
        if (!(viewmodel.getCurrentTemplate() instanceof BaseTemplateModel)) {
            return null;
        }
        BaseTemplateModel template = (BaseTemplateModel) viewmodel.getCurrentTemplate();
        if (template == null) {
            return null;
        }
        FullDocumentNetworkModel fullDocumentNetworkModel = item.getEmbeddedFullDocumentNetworkModel();
        boolean isChatDocumentConversation = fullDocumentNetworkModel != null;

        Bundle args;
        if (isChatDocumentConversation) {
            args = FormScreenFragment.createDocumentArgs(
                    getDocumentId(), getDocumentParams(), getDocumentContext(), fullDocumentNetworkModel, getDocumentId(), item.getId(), getParentId());
        } else {
            FormScreenTemplateModel embeddedFormScreen = item.getEmbeddedFormScreen(
                    template.getTitle(),
                    template.getEmbeddedTemplateDocumentMetadata()
            );

            if (embeddedFormScreen == null || embeddedFormScreen.isEmpty()) {
                return null;
            }
            args = FormScreenFragment.createTemplateArgs(
                    getDocumentId(), getDocumentParams(), getDocumentContext(), embeddedFormScreen, getDocumentId(), item.getId(), getParentId());
        }
        return DestinationFactory.create(StaticDestinationScreen.Type.FORM_SCREEN, args);
    }

    /**
     * Prefixes titles with the view model's prefix, for example prefix "Orders" and title "Filter"
     * give "Orders, Filter"; an empty or null prefix leaves the title unchanged.
     */
    public CharSequence decorateTitle(CharSequence title) {
        String prefix = getViewModel().getPrefix();
        if (!TextUtils.isEmpty(prefix)) {
            return String.format("%s, %s", prefix, title);
        }
        return title;
    }

    /**
     * Records the selection in the view model first, so it is kept even when the item runs an
     * action. An item's action takes precedence over navigation; only items without one open a
     * destination, and only when an action manager and a destination both exist.
     */
    protected void onItemClicked(I item) {
        BaseSelreVanViewModel viewModel = getViewModel();

        viewModel.selectItem(item.getId(), item.getViewId());
        viewModel.setCurrentItem(item.getId());

        ActionModel actionModel = item.getActionModel();
        if (actionModel != null) {
            viewModel.executeAction(actionModel);
            return;
        }

        DestinationFactory destination = createItemDestination(item);
        if (actionManager != null && destination != null) {
            actionManager.openDestination(destination);
        }
    }

    /**
     * Local mode reuses the FilterListFragment already in the drawer when there is one, otherwise
     * creates it, and attaches it to filters_layout only if it is not already added. Server mode
     * only fills the shared maps, and each map is filled only while it is empty, so filters
     * restored from saved state or returned by the filter screen are not overwritten by later
     * state updates.
     */
    protected void showFilters(List<? extends CellFilter> cellFilters, List<Category> categories, FilterMode mode,
                               int itemCount, boolean isFiltered, List<? extends CellFilter> filterSelections) {
        if (!isServerFilterEnabled()) {
            if (getView() != null && getView().findViewById(R.id.filters_layout) != null) {
                FilterListFragment filtersFragment =
                        (getChildFragmentManager().findFragmentByTag(FilterListFragment.TAG) instanceof FilterListFragment)
                                ? (FilterListFragment) getChildFragmentManager().findFragmentByTag(FilterListFragment.TAG)
                                : null;
                // Reuses the caller's list when it is already an ArrayList, so the child fragment
                // may share that list.
                ArrayList<CellFilter> filterList = cellFilters instanceof ArrayList ?
                    (ArrayList<CellFilter>) cellFilters :
                    new ArrayList<>(cellFilters);
                if (filtersFragment == null) {
                    filtersFragment = FilterListFragment.newInstance(filterList, mode, itemCount, isFiltered);
                } else {
                    filtersFragment.updateFilters(filterList, mode, itemCount, isFiltered);
                    if (filtersFragment.getArguments() != null) {
                        // Mirrors the child's "is_filtered" argument into the view model after an
                        // update.
                        getViewModel().setFilterState(filtersFragment.getArguments().getBoolean("is_filtered"));
                    }
                }

                if (!filtersFragment.isAdded()) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.filters_layout, filtersFragment, FilterListFragment.TAG)
                            .commitAllowingStateLoss();
                }
                if (getView() != null) {
                    getView().findViewById(R.id.filters_layout);
                }
            }
        } else {
            // Only FiltersModel and ItemSorting entries are kept. Pre-selected filters then
            // replace same-id entries, so the preset version is what the filter screen receives.
            if (this.cellFilters.isEmpty()) {
                for (CellFilter cellFilter : cellFilters) {
                    if (cellFilter instanceof FiltersModel) {
                        this.cellFilters.put(cellFilter.getId(), cellFilter);
                    }
                    if (cellFilter instanceof ItemSorting) {
                        this.cellFilters.put(((ItemSorting) cellFilter).getId(), cellFilter);
                    }
                }

                if (filterSelections != null) {
                    for (CellFilter selection : filterSelections) {
                        this.cellFilters.put(selection.getId(), selection);
                        if (selection instanceof ItemSorting) {
                            // A pre-selected sorting is also stored under the empty-string key, in
                            // addition to its own id.
                            this.cellFilters.put("", selection);
                        }
                    }
                }
            }

            if (categoriesById.isEmpty()) {
                // A lone category starts selected only when there is no preset; with a preset,
                // selection comes from the preset's category ids.
                if (categories.size() == 1) {
                    categories.get(0).setSelected(filterSelections == null);
                }

                // Ordinals follow list position, starting at zero.
                int ordinal = 0;
                for (Category category : categories) {
                    applyCategorySelection(filterSelections, category);
                    category.setOrdinal(ordinal);
                    categoriesById.put(category.getId(), category);
                    ordinal++;
                }
                // With more than one category, an "all" entry at ordinal -1 is added, ahead of
                // every listed category's ordinal. If the server already sent an entry with that
                // id, only its ordinal is changed and its selection is kept; a new entry starts
                // selected only when there is no preset.
                if (categoriesById.size() > 1) {
                    Category defaultOption = categoriesById.get(getResources().getString(R.string.id_all));
                    if (defaultOption == null) {
                        defaultOption = new Category();
                        defaultOption.setTitle(getResources().getString(R.string.all));
                        defaultOption.setCategoryId(getResources().getString(R.string.id_all));
                        defaultOption.setSelected(filterSelections == null);
                    }
                    defaultOption.setOrdinal(-1);
                    categoriesById.put(defaultOption.getId(), defaultOption);
                }
            }
        }
    }

    /**
     * Handles the FilterActivity result for request code 200. Any cancel or a missing intent just
     * clears the open flag. A result with filtering off resets filters and reloads. A filtered
     * result replaces both server-mode maps, keyed by id, with what the screen returned, passes
     * its params to the view model when present, and reloads filters.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean isFiltered = data.getBooleanExtra("is_filtered", false);
                    if (!isFiltered) {
                        refreshFilters();
                        filterActivityOpen = false;
                    } else {
                        getViewModel().setFilterState(true);
                        List<CellFilter> newFilters = data.getParcelableArrayListExtra("be_filters");
                        List<Category> newCategories = data.getParcelableArrayListExtra("be_filter_categories");
                        List<ParamValue<?>> params = Parcels.unwrap(data.getParcelableExtra("be_params"));
                        if (newFilters != null) {
                            HashMap<String, CellFilter> filterMap = new HashMap<>();
                            for (CellFilter item : newFilters) {
                                filterMap.put(item.getId(), item);
                            }
                            cellFilters = filterMap;
                        }
                        if (newCategories != null) {
                            HashMap<String, Category> categoryMap = new HashMap<>();
                            for (Category item : newCategories) {
                                categoryMap.put(item.getId(), item);
                            }
                            categoriesById = categoryMap;
                        }
                        filterActivityOpen = false;
                        if (params != null) {
                            getViewModel().setFilterParams(params);
                        }
                        getViewModel().reloadFilters();
                    }
                } else {
                    filterActivityOpen = false;
                }
                break;
        }
    }

    /**
     * Saved filter state is restored before setupViews so subclasses see it, and the initial load
     * runs only on first creation, not when the fragment is recreated from saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        restoreFilterState(savedInstanceState);
        setupViews();
        if (savedInstanceState == null) {
            loadInitialData();
        }
    }

    protected void loadInitialData() {
        getViewModel().loadItems(getParentId());
    }

    /**
     * Closes the innermost layer first: a filter detail pushed on the child back stack, then the
     * END drawer. Returns false when neither applies, so the caller handles back itself.
     */
    public boolean handleBackPress() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            return true;
        }

        return false;
    }

    /**
     * When nested in a FormScreenFragment, no menu is added and filterMenuItem stays null.
     * Otherwise the filter item is added with order 19 and immediately updated from the current
     * list state, since state may have arrived before the menu existed. Every menu item's title,
     * including those added by the superclass, is then prefixed by decorateTitle.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getParentFragment() instanceof FormScreenFragment) {
            return;
        }
        super.onCreateOptionsMenu(menu, inflater);
        filterMenuItem = menu.add(
                Menu.NONE, R.id.filter, 19, R.string.filter
        );
        updateFilterMenu(getViewModel().getListState());
        filterMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setTitle(decorateTitle(item.getTitle()));
        }
    }

    /**
     * The detail is added over the list in the same container and pushed on the back stack, so
     * back pops it and returns to the list. An existing detail fragment is updated in place
     * instead of being created again.
     */
    public void showFilterEditor(CellFilter item) {
        Fragment filterFragment = getChildFragmentManager().findFragmentByTag(FilterDetailFragment.TAG);
        if (filterFragment == null) {
            filterFragment = FilterDetailFragment.newInstance(item);
        } else {
            ((FilterDetailFragment) filterFragment).updateFilter(item);
        }

        if (!filterFragment.isAdded()) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.filters_layout, filterFragment, FilterDetailFragment.TAG)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Home navigates up through the view model and the filter item opens filters; the superclass
     * still sees every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getViewModel().onNavigateUp();
        } else if (itemId == R.id.filter) {
            onFilterButtonClicked();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keys match restoreFilterState. The values are copied into new lists, because the maps
     * themselves cannot be put into a Bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("server_filter", new ArrayList(cellFilters.values()));
        outState.putParcelableArrayList("filter_category", new ArrayList(categoriesById.values()));
    }

    /**
     * Observers start before the drawer is looked up. Methods that use drawerLayout check it for
     * null, so an update from an observer before the lookup leaves the drawer unchanged.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
        drawerLayout = view.findViewById(R.id.drawer_layout);
    }
}
