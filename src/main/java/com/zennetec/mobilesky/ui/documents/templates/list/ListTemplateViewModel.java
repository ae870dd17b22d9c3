package com.zennetec.mobilesky.ui.documents.templates.list;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonPrimitive;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.FilterMode;
import com.zennetec.sdk.rest.models.application.report.documents.filters.FiltersModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem;
import com.zennetec.sdk.rest.models.application.report.documents.templates.list.ListTemplateModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ListParamFilterValue;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.utils.parcelable.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

import app.chartreport.ChartReportRepository;
import app.chartreport.EmptyStateRepository;
import app.chartreport.FavoritesRepository;
import app.ui.fragment.ListPresenter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;
import session.api.ClientSession;

/**
 * The view model of a list page. It fetches the list document with the page's params and the
 * filters the user chose, and keeps its items and filters. Filters picked on the server filter
 * screen are sent as that screen built them; filters picked in the drawer are sent as conditions
 * with the filter mode.
 */
public class ListTemplateViewModel extends ListPresenter<ListTemplateItem> {
    private final MutableLiveData<List<ListTemplateItem>> items = new MutableLiveData<>();
    private boolean hideFilters;

    public ListTemplateViewModel(Application application, DocumentRepository documentRepository,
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

    /** Says which document the page lists; loadItems fetches it. */
    public void initialize(String documentId, List<ParamValue<?>> params, String documentContext) {
        this.documentContext = documentContext;
        loadTemplate(documentId, params != null ? params : new ArrayList<>(), null, null);
    }

    @Override
    protected void doLoadItems(String rootId) {
        List<ParamValue<?>> params = new ArrayList<>(requestParams);
        if (serverFilterEnabled) {
            if (filterParams != null) {
                params.addAll(filterParams);
            }
        } else if (isFiltered()) {
            params.add(buildFilterValue());
        }
        loading.setValue(true);
        disposables.add(documentRepository.fetchRedirectedTemplate(documentId, params, documentContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onItemsLoaded, this::onItemsFailed));
    }

    /** Fetching the document again is fetching the list with its filters. */
    @Override
    public void refreshDocument() {
        loadItems(rootId);
    }

    private void onItemsLoaded(TemplateModel template) {
        isInitialized = true;
        bindTemplate(template);
        ListTemplateModel list = template instanceof ListTemplateModel ? (ListTemplateModel) template : null;
        List<ListTemplateItem> loaded = list != null && list.getItems() != null ? list.getItems() : Collections.emptyList();
        if (list != null) {
            applyTitle(list.getTitle());
            serverFilterEnabled = list.isShouldRequestServerFilters();
            hideFilters = list.isHideFilters();
            // The filters are taken once; later loads keep what the user selected in them.
            if (filterList == null) {
                filterList = list.getFilters() != null ? new ArrayList<>(list.getFilters()) : new ArrayList<>();
            }
        }
        boolean visible = !hideFilters && filterList != null && !filterList.isEmpty();
        listState.setValue(new ListState(visible, visible, loaded.isEmpty(), filterList, new ArrayList<>(),
                filterMode != null ? filterMode : FilterMode.getDefault(), loaded.size(), isFiltered()));
        // After the list state, whose menu update resets the filter icon, so the icon ends as filtered.
        setFilterState(isFiltered());
        items.setValue(loaded);
    }

    private void onItemsFailed(Throwable error) {
        Logger.error(error, "Loading list %s failed", documentId);
        loading.setValue(false);
        errorEvent.setValue(null);
    }

    /** Whether the list is narrowed: by the server filter screen's params, or by a drawer filter's values. */
    private boolean isFiltered() {
        if (serverFilterEnabled) {
            return filterParams != null;
        }
        if (filterList != null) {
            for (CellFilter filter : filterList) {
                if (filter instanceof FiltersModel && !filter.getSelectedValues().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The drawer's filters as one list filter value: a condition per filter with values, its
     * selected keys given to its operator, or its first and second value to the ends of its range.
     */
    private ListParamFilterValue buildFilterValue() {
        ArrayList<ListParamFilterValue.FilterConditions> conditions = new ArrayList<>();
        for (CellFilter filter : filterList) {
            if (!(filter instanceof FiltersModel) || filter.getSelectedValues().isEmpty()) {
                continue;
            }
            FiltersModel model = (FiltersModel) filter;
            ArrayList<ListParamFilterValue.Operations> operations = new ArrayList<>();
            List<Pair> selected = model.getSelectedValues();
            if (model.getOperator() != null) {
                ArrayList<JsonPrimitive> keys = new ArrayList<>();
                for (Pair pair : selected) {
                    keys.add(new JsonPrimitive(pair.getKey()));
                }
                operations.add(new ListParamFilterValue.Operations(model.getOperator().getId(), keys));
            } else if (model.getRange() != null) {
                for (int i = 0; i < selected.size() && i < 2; i++) {
                    String value = selected.get(i).getValue();
                    if (value != null && !value.isEmpty()) {
                        String name = i == 0 ? model.getRange().getFrom().getId() : model.getRange().getTo().getId();
                        operations.add(new ListParamFilterValue.Operations(name,
                                new ArrayList<>(Collections.singletonList(new JsonPrimitive(value)))));
                    }
                }
            }
            conditions.add(new ListParamFilterValue.FilterConditions(model.getId(), model.getEncryptionContextString(), operations));
        }
        ListParamFilterValue value = new ListParamFilterValue(getListId(), conditions, new ArrayList<>(), null);
        value.setFilterMode(filterMode != null ? filterMode : FilterMode.getDefault());
        return value;
    }

    public LiveData<List<ListTemplateItem>> getItemsLiveData() {
        return items;
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return analyticsTracker.get();
    }
}
