package app.ui.fragment;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.rest.models.application.report.documents.filters.Category;
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.FilterMode;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import app.chartreport.ChartReportRepository;
import app.chartreport.EmptyStateRepository;
import app.chartreport.FavoritesRepository;
import app.document.ui.DocumentFavoritesViewModel;
import app.features.FeatureFlags;
import app.livedata.ObservableState;
import session.api.ClientSession;

/**
 * The view model of a list screen with filters and sorting. It keeps the filter state the filter
 * drawer edits and asks its subclass to load the items again whenever that state changes.
 */
public abstract class ListPresenter<I> extends DocumentFavoritesViewModel {

    public enum FilterSortingMode {
        FILTERS,
        SORTING,
        FILTER_AND_SORTING
    }

    /** What the filter menu shows: whether it is visible and enabled, and the list's filters. */
    public static class ListState {
        private final boolean visible;
        private final boolean filterEnabled;
        private final boolean empty;
        private final List<? extends CellFilter> filters;

        public ListState(boolean visible, boolean filterEnabled, boolean empty, List<? extends CellFilter> filters) {
            this.visible = visible;
            this.filterEnabled = filterEnabled;
            this.empty = empty;
            this.filters = filters;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isFilterEnabled() {
            return filterEnabled;
        }

        public boolean isEmpty() {
            return empty;
        }

        public List<? extends CellFilter> getFilters() {
            return filters;
        }

        private List<Category> categories = new ArrayList<>();
        private FilterMode mode = FilterMode.getDefault();
        private int itemCount;
        private boolean filtered;

        /** A state that also tells the filter categories, the filter mode and what the filters leave. */
        public ListState(boolean visible, boolean filterEnabled, boolean empty, List<? extends CellFilter> filters,
                         List<Category> categories, FilterMode mode, int itemCount, boolean filtered) {
            this(visible, filterEnabled, empty, filters);
            this.categories = categories;
            this.mode = mode;
            this.itemCount = itemCount;
            this.filtered = filtered;
        }

        public List<Category> getCategories() {
            return categories;
        }

        public FilterMode getMode() {
            return mode;
        }

        /** How many items the filters leave. */
        public int getItemCount() {
            return itemCount;
        }

        public boolean isFiltered() {
            return filtered;
        }
    }

    /** Set by the subclass once its first items are loaded. */
    public boolean isInitialized;

    protected final MutableLiveData<ListState> listState = new MutableLiveData<>();
    protected final MutableLiveData<I> selectedItem = new MutableLiveData<>();
    protected final ObservableState<Void> errorEvent = new ObservableState<>();
    private final MutableLiveData<Boolean> filterActive = new MutableLiveData<>(false);

    protected List<CellFilter> filterList;
    protected List<ParamValue<?>> filterParams;
    protected FilterMode filterMode;
    protected FilterSortingMode filterSortingMode = FilterSortingMode.FILTERS;
    protected boolean serverFilterEnabled;
    protected boolean filtersLoaded;
    protected boolean filterChanged;
    protected boolean readOnly;
    protected String rootId;

    public ListPresenter(Application application, DocumentRepository documentRepository,
                         ServiceNowSdk serviceNow, OfflineModeManager offlineModeManager,
                         LinkHandler linkHandler, Provider<AnalyticsTracker> analyticsTracker,
                         Provider<ServerPropertiesStore> serverProperties,
                         ChartReportRepository chartReportRepository,
                         FavoritesRepository favoritesRepository,
                         Provider<EmptyStateRepository> emptyStateRepository,
                         ClientSession clientSession) {
        super(application, documentRepository, serviceNow, offlineModeManager, linkHandler,
                analyticsTracker, serverProperties, chartReportRepository, favoritesRepository,
                emptyStateRepository, clientSession);
    }

    /** Loads the list under the given root, with the current filters. */
    protected abstract void doLoadItems(String rootId);

    public void loadItems(String rootId) {
        this.rootId = rootId;
        doLoadItems(rootId);
    }

    public String getListId() {
        return getDocumentId();
    }

    /** The list's title, put before the titles of its menu items. */
    public String getPrefix() {
        return getTitle();
    }

    /**
     * Whether the list's filters could not be had, which the filter screen tells the user; they
     * come with the list, so a list that has not loaded lacks them.
     */
    public FeatureFlags getFilterSettings() {
        return () -> filterList == null;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public LiveData<ListState> getListStateLiveData() {
        return listState;
    }

    public ListState getListState() {
        return listState.getValue();
    }

    public LiveData<I> getSelectedItem() {
        return selectedItem;
    }

    public ObservableState<Void> getErrorEvent() {
        return errorEvent;
    }

    public LiveData<Boolean> getFilterActive() {
        return filterActive;
    }

    public boolean hasActiveFilters() {
        return Boolean.TRUE.equals(filterActive.getValue());
    }

    public void setFilterState(boolean filtered) {
        filterActive.setValue(filtered);
    }

    public void setFilterSortingMode(FilterSortingMode mode) {
        filterSortingMode = mode;
    }

    public boolean isServerFiltering() {
        return serverFilterEnabled;
    }

    public void setServerFilterEnabled(boolean enabled) {
        serverFilterEnabled = enabled;
    }

    public void setFiltersLoaded(boolean loaded) {
        filtersLoaded = loaded;
    }

    public void setFilterChanged(boolean changed) {
        filterChanged = changed;
    }

    public void setFilterList(List<CellFilter> filters) {
        filterList = filters;
    }

    public void setFilterParams(List<ParamValue<?>> params) {
        filterParams = params;
    }

    /** Drops the filters the user chose, so the list loads unfiltered. */
    public void clearSelections() {
        filterParams = null;
        if (filterList != null) {
            for (CellFilter filter : filterList) {
                filter.clearSelection();
            }
        }
        setFilterState(false);
    }

    /** Puts the filter in place of the one with the same id, and loads again. */
    public void applyFilter(CellFilter filter) {
        List<CellFilter> filters = filterList == null ? new ArrayList<>() : new ArrayList<>(filterList);
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).getId() != null && filters.get(i).getId().equals(filter.getId())) {
                filters.remove(i);
                break;
            }
        }
        filters.add(filter);
        filterList = filters;
        reloadFilters();
    }

    public void updateFilterMode(FilterMode mode) {
        filterMode = mode;
        reloadFilters();
    }

    public void reloadFilters() {
        filterChanged = true;
        loadItems(rootId);
    }

    /** Up navigation inside the list; a flat list has nowhere to go. */
    public void onNavigateUp() {
    }

    /** Whether the instance turned off preset filters, so a list opens unfiltered. */
    public boolean isFilterPresetDisabled() {
        ServerPropertiesStore store = serverProperties.get();
        return store != null && store.isFilterPresetDisabled();
    }
}
