/*
 * Drives a map screen. initialize stores the context and filters, starts the template load and
 * only then sets initialized. loadItems then fetches the redirected document on an IO thread,
 * sending the request params plus the filters, and handles the answer on the main thread. There
 * the items of the map and of every group are flattened into one list and posted as a
 * MapTemplateState. Three flags gate each fetch: initialized, loadInProgress and pendingUpdate.
 * pendingUpdate stays set from each post until the screen calls clearPendingUpdate.
 */
package mapTemplate;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem;
import com.zennetec.sdk.rest.models.application.report.documents.templates.map.MapTemplateModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.sgv.ItemView;
import com.zennetec.support.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

import app.chartreport.ChartReportRepository;
import app.chartreport.EmptyStateRepository;
import app.chartreport.FavoritesRepository;
import app.livedata.ObservableState;
import app.ui.fragment.ListPresenter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;
import session.api.ClientSession;

/**
 * The view model of a map screen. It fetches the map document with the screen's params and preset
 * filters, and keeps its items, which card is selected and whether the card sheet is open.
 */
public class MapTemplateViewModel extends ListPresenter<ListTemplateItem> {

    /** The items of the map with their views and card mappings. */
    public static class MapTemplateState {
        /**
         * Items in display order: the top-level items first, then each group's items.
         */
        private final List<ListTemplateItem> items;
        /**
         * Never null when built by onItemsLoaded; it is an empty list when the map sends no views.
         */
        private final List<ItemView> itemViews;
        /**
         * May be null, for instance when the fetched template is not a map template.
         */
        private final MapTemplateModel.ViewMappings viewMappings;

        public MapTemplateState(List<ListTemplateItem> items, List<ItemView> itemViews,
                                MapTemplateModel.ViewMappings viewMappings) {
            this.items = items;
            this.itemViews = itemViews;
            this.viewMappings = viewMappings;
        }

        public List<ListTemplateItem> getItems() {
            return items;
        }

        public List<ItemView> getItemViews() {
            return itemViews;
        }

        public MapTemplateModel.ViewMappings getViewMappings() {
            return viewMappings;
        }
    }

    /** Set once the screen has said which document to show. */
    public boolean initialized;
    /**
     * True from the start of a fetch until its result or error is handled; loadItems does nothing
     * meanwhile.
     */
    public boolean loadInProgress;

    /**
     * Set only in onItemsLoaded. It stays null until the first successful load, and isMapPreferred
     * and isMapDisabled read null as not loaded yet.
     */
    private final MutableLiveData<MapTemplateState> itemsState = new MutableLiveData<>();
    /**
     * Fired for IOException failures only; every other failure goes to errorEvent.
     */
    private final ObservableState<Void> networkErrorEvent = new ObservableState<>();
    /**
     * Set once, in initialize, from Play services availability; later loads do not change it.
     */
    private final ObservableBoolean directionsState = new ObservableBoolean();
    /**
     * Not checked against the item count; refreshItems resets it to 0.
     */
    private int selectedIndex;
    private boolean bottomSheetExpanded = true;
    /** New items were posted and the screen has not drawn them yet. */
    private boolean pendingUpdate;

    public MapTemplateViewModel(Application application, DocumentRepository documentRepository,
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

    /**
     * The fields that doLoadItems reads are set before loadTemplate, and initialized is set last.
     * Any doLoadItems call reached during loadTemplate therefore returns without fetching. Null
     * params become an empty list.
     */
    public void initialize(String documentId, List<ParamValue<?>> params, String documentContext,
                           String favoriteId, List<ParamValue<?>> filters) {
        this.documentContext = documentContext;
        this.filterParams = filters;
        loadTemplate(documentId, params != null ? params : new ArrayList<>(), null, null);
        directionsState.set(isMapAvailable());
        initialized = true;
    }

    /** Fetches the items, unless they are being fetched or the last ones are not drawn yet. */
    public void loadItems() {
        // While pendingUpdate is set, no new fetch starts, so the state last posted is not
        // replaced until the screen clears the flag.
        if (!initialized || loadInProgress || pendingUpdate) {
            return;
        }
        doLoadItems(rootId);
    }

    /**
     * Clearing the pending flag lets a refresh go ahead even if the last items were not drawn; a
     * fetch still running still blocks it.
     */
    public void refreshItems() {
        selectedIndex = 0;
        pendingUpdate = false;
        loadItems();
    }

    @Override
    protected void doLoadItems(String rootId) {
        // The screen asks for its root's items before it names its document; those come with loadItems.
        if (!initialized) {
            return;
        }
        // A copy, so adding the filters never changes requestParams. Example: two request params
        // and one filter send three params.
        List<ParamValue<?>> params = new ArrayList<>(requestParams);
        if (filterParams != null) {
            params.addAll(filterParams);
        }
        loadInProgress = true;
        loading.setValue(true);
        // Runs the fetch on the IO scheduler and handles the result on the main thread, where
        // LiveData.setValue has to be called.
        disposables.add(documentRepository.fetchRedirectedTemplate(documentId, params, documentContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onItemsLoaded, this::onItemsFailed));
    }

    private void onItemsLoaded(TemplateModel template) {
        loadInProgress = false;
        isInitialized = true;
        bindTemplate(template);
        // A template of another kind yields no items, no item views, no mappings and a null title.
        MapTemplateModel map = template instanceof MapTemplateModel ? (MapTemplateModel) template : null;
        List<ListTemplateItem> items = new ArrayList<>();
        if (map != null && map.getItems() != null) {
            items.addAll(map.getItems());
        }
        // Groups add their items after the top-level ones, in group order, and groups without
        // items are skipped. Example: two top-level items plus groups holding three items and none
        // give five items.
        if (map != null && map.getGroups() != null) {
            for (SGVGroup<ListTemplateItem> group : map.getGroups()) {
                if (group.getItems() != null) {
                    items.addAll(group.getItems());
                }
            }
        }
        applyTitle(map != null ? map.getTitle() : null);
        listState.setValue(new ListState(filterList != null && !filterList.isEmpty(), true, items.isEmpty(), filterList));
        setFilterState(filterParams != null && !filterParams.isEmpty());
        // Set before posting. setValue calls active observers at once, so an observer that calls
        // clearPendingUpdate while drawing would otherwise have its clear overwritten, and
        // loadItems would stay blocked.
        pendingUpdate = true;
        itemsState.setValue(new MapTemplateState(items,
                map != null && map.getItemViews() != null ? map.getItemViews() : Collections.emptyList(),
                map != null ? map.getViewMappings() : null));
        setEmptyState(items.isEmpty());
    }

    /**
     * Resets loadInProgress and leaves pendingUpdate untouched, so a later loadItems can retry.
     */
    private void onItemsFailed(Throwable error) {
        Logger.error(error, "Loading map %s failed", documentId);
        loadInProgress = false;
        loading.setValue(false);
        if (error instanceof IOException) {
            networkErrorEvent.setValue(null);
        } else {
            errorEvent.setValue(null);
        }
    }

    public LiveData<MapTemplateState> getItemsLiveData() {
        return itemsState;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    public ObservableState<Void> getNetworkErrorEvent() {
        return networkErrorEvent;
    }

    /** The screen has drawn the items last posted. */
    public void clearPendingUpdate() {
        pendingUpdate = false;
    }

    /** What the filters in use narrow the map to; empty without filters. */
    public String getSubtitle() {
        return hasActiveFilters() ? getApplication().getString(R.string.map_filters_applied) : "";
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isBottomSheetExpanded() {
        return bottomSheetExpanded;
    }

    public void setBottomSheetExpanded(boolean bottomSheetExpanded) {
        this.bottomSheetExpanded = bottomSheetExpanded;
    }

    /** A map needs Google Play services on the device. */
    public boolean isMapAvailable() {
        // Any result other than SUCCESS counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplication())
                == ConnectionResult.SUCCESS;
    }

    /** The map is preferred while the items have places to show; until they are loaded it is assumed. */
    public boolean isMapPreferred() {
        // Before the first load this is true and isMapDisabled is false; after a load the two are
        // always opposite. Example: three items, one with coordinates, keep the map preferred,
        // while an empty list disables it.
        return itemsState.getValue() == null || hasLocatedItems();
    }

    /** The map is off when none of the loaded items has a place. */
    public boolean isMapDisabled() {
        return itemsState.getValue() != null && !hasLocatedItems();
    }

    /** Whether the directions button may show. */
    public ObservableBoolean getDirectionsState() {
        return directionsState;
    }

    public void onActionSelected(ActionModel action) {
        executeAction(action);
    }

    /**
     * Both callers first check that itemsState holds a value. An item counts only when it has both
     * a location and that location's coordinates.
     */
    private boolean hasLocatedItems() {
        for (ListTemplateItem item : itemsState.getValue().getItems()) {
            if (item.getLocation() != null && item.getLocation().getCoordinates() != null) {
                return true;
            }
        }
        return false;
    }
}
