/*
 * Holds the state of an item document screen in fields and LiveData, and loads its template.
 * loadDocument or loadTemplate records which document and params apply, and refresh fetches the
 * template off the main thread. bindTemplate or onLoadFailed then publishes the outcome to the
 * loading, load result, empty state and content LiveData. Actions run with whatever requestParams
 * the last load or applyParams left, so loading and actions share that one field.
 */
package app.ui.fragment;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.rest.models.application.report.documents.EmptyStateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;

import java.util.List;

import javax.inject.Provider;

import app.chartreport.ChartReportRepository;
import app.chartreport.EmptyStateRepository;
import app.chartreport.FavoritesRepository;
import app.document.ui.DocumentPresenter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import loadstate.LoadStatus;
import loadstate.LoadState;
import logging.Logger;
import session.api.ClientSession;

/**
 * The view model of a document screen that shows items: it opens a document (fetched by id) or a
 * template (given whole), keeps the request's params, title, loading, empty state and the item
 * the user is on, and runs actions through the bound ActionManager.
 */
public class BaseSelreVanViewModel extends DocumentPresenter {
    protected final DocumentRepository documentRepository;
    protected final ServiceNowSdk serviceNow;
    protected final OfflineModeManager offlineModeManager;
    protected final LinkHandler linkHandler;
    protected final Provider<AnalyticsTracker> analyticsTracker;
    protected final Provider<ServerPropertiesStore> serverProperties;
    protected final ChartReportRepository chartReportRepository;
    protected final FavoritesRepository favoritesRepository;
    protected final Provider<EmptyStateRepository> emptyStateRepository;
    protected final ClientSession clientSession;

    /** The ActionManager of the attached view; null until a view attaches. */
    protected ActionManager linkNavigator;
    /**
     * Shared by refresh, which sends them with the fetch, and by onAction, which runs actions with
     * them.
     */
    protected List<ParamValue<?>> requestParams;
    protected String documentContext;
    protected String documentId;
    protected String moduleId;
    protected String actionId;
    protected String rawLink;
    /**
     * Starts false, so a screen that never loads shows no progress.
     */
    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    protected final ConnectionErrorNotifier connectionErrorNotifier = new ConnectionErrorNotifier();

    /**
     * Holds no value until the first load ends, so observers get nothing before then.
     */
    private final MutableLiveData<LoadStatus> loadResult = new MutableLiveData<>();
    private final MutableLiveData<EmptyStateModel> emptyState = new MutableLiveData<>();
    private final MutableLiveData<String> title = new MutableLiveData<>();
    /**
     * Starts true; only setContentVisible and bindTemplate change it.
     */
    private final MutableLiveData<Boolean> contentVisible = new MutableLiveData<>(true);
    private String clickedItemId;
    private String selectedItemId;
    private String currentItemId;

    public BaseSelreVanViewModel(Application application, DocumentRepository documentRepository,
                                 ServiceNowSdk serviceNow, OfflineModeManager offlineModeManager,
                                 LinkHandler linkHandler, Provider<AnalyticsTracker> analyticsTracker,
                                 Provider<ServerPropertiesStore> serverProperties,
                                 ChartReportRepository chartReportRepository,
                                 FavoritesRepository favoritesRepository,
                                 Provider<EmptyStateRepository> emptyStateRepository,
                                 ClientSession clientSession) {
        super(application);
        this.documentRepository = documentRepository;
        this.serviceNow = serviceNow;
        this.offlineModeManager = offlineModeManager;
        this.linkHandler = linkHandler;
        this.analyticsTracker = analyticsTracker;
        this.serverProperties = serverProperties;
        this.chartReportRepository = chartReportRepository;
        this.favoritesRepository = favoritesRepository;
        this.emptyStateRepository = emptyStateRepository;
        this.clientSession = clientSession;
    }

    /** Tells the screen that a load could not start for want of a connection. */
    public class ConnectionErrorNotifier {
        /**
         * Uses setValue, so it must be called on the main thread. It records ERROR with no
         * throwable, unlike onLoadFailed, which passes the error along.
         */
        public void notifyError() {
            loading.setValue(false);
            loadResult.setValue(new LoadStatus(LoadState.ERROR, null));
        }
    }

    @Override
    public void attachView(Fragment fragment, String tag) {
        super.attachView(fragment, tag);
        // Copied after super.attachView, so it takes the value actionManager has once that call
        // returns.
        linkNavigator = actionManager;
    }

    /**
     * Remembers which document to open. It is fetched by refresh, at once when
     * {@code refreshNow} is set.
     */
    public void loadDocument(String documentId, List<ParamValue<?>> params, String moduleId,
                             String actionId, boolean refreshNow) {
        this.documentId = documentId;
        this.requestParams = params;
        this.moduleId = moduleId;
        this.actionId = actionId;
        loaded = true;
        // With refreshNow false, nothing is fetched until a later refresh or refreshDocument call.
        if (refreshNow) {
            refresh();
        }
    }

    /** Opens a screen whose template is bound directly, through bindTemplate. */
    public void loadTemplate(String documentId, List<ParamValue<?>> params, String moduleId, String actionId) {
        this.documentId = documentId;
        this.requestParams = params;
        this.moduleId = moduleId;
        this.actionId = actionId;
        // No fetch starts here; the template arrives only when bindTemplate is called with it.
        loaded = true;
    }

    public void applyParams(String rawLink, List<ParamValue<?>> params, String moduleId) {
        this.rawLink = rawLink;
        this.requestParams = params;
        // A null module id keeps the one already set, while the link and params are replaced even
        // by null.
        if (moduleId != null) {
            this.moduleId = moduleId;
        }
    }

    public void applyTitle(String screenName) {
        title.setValue(screenName);
    }

    public LiveData<String> getTitleLiveData() {
        return title;
    }

    public String getTitle() {
        return title.getValue();
    }

    /** Fetches the document again; a screen opened from a template has nothing to fetch. */
    public void refresh() {
        // Returns at once while no document id is set, so no loading state is shown for it.
        if (documentId == null) {
            return;
        }
        loading.setValue(true);
        // The fetch runs on the io scheduler, and its result is delivered on the main thread,
        // which the setValue calls in bindTemplate and onLoadFailed need.
        disposables.add(documentRepository
                .fetchRedirectedTemplate(documentId, requestParams, documentContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindTemplate, this::onLoadFailed));
    }

    @Override
    public void refreshDocument() {
        refresh();
    }

    /** A document that could not be loaded at all leaves the screen with its empty state. */
    private void onLoadFailed(Throwable error) {
        Logger.error(error, "Loading document %s failed", documentId);
        loading.setValue(false);
        loadResult.setValue(new LoadStatus(LoadState.ERROR, error));
        // A failed refresh on a screen that already holds a template keeps that template and shows
        // no empty state; only a failure with no template shows it.
        if (getTemplate() == null) {
            setEmptyState(true);
        }
    }

    /**
     * Public, so a template given whole can be shown without a fetch. It ends loading, records
     * SUCCESS, hides any empty state and shows the content.
     */
    public void bindTemplate(TemplateModel template) {
        templateData.setValue(template);
        loading.setValue(false);
        loadResult.setValue(new LoadStatus(LoadState.SUCCESS, null));
        setEmptyState(false);
        setContentVisible(true);
    }

    /** The template this screen understands, or null. */
    public TemplateModel currentTemplate() {
        // The fragment treats null as "not yet loaded" and opens the document only then.
        return getTemplate();
    }

    public void setContentVisible(boolean visible) {
        contentVisible.setValue(visible);
    }

    public LiveData<Boolean> getContentVisible() {
        return contentVisible;
    }

    /** Shows the empty state, or hides it with null. */
    public void setEmptyState(boolean isEmpty) {
        // The EmptyStateRepository is obtained from its Provider only when an empty state is
        // shown; hiding just sets null.
        emptyState.setValue(isEmpty ? emptyStateRepository.get().getEmptyState() : null);
    }

    public LiveData<EmptyStateModel> getEmptyState() {
        return emptyState;
    }

    public LiveData<LoadStatus> getLoadResult() {
        return loadResult;
    }

    @Override
    public String getDocumentId() {
        return documentId;
    }

    public void onItemOpened(String id) {
        // Has the same effect as setClickedItemId.
        clickedItemId = id;
    }

    public String getClickedItemId() {
        return clickedItemId;
    }

    public void setClickedItemId(String id) {
        clickedItemId = id;
    }

    public void selectItem(String id, String viewId) {
        selectedItemId = id;
    }

    public void setCurrentItem(String id) {
        currentItemId = id;
    }

    /**
     * handleAction, executeAction and onAction all end in performAction with the current
     * requestParams, so an action run after applyParams uses the new params.
     */
    public void handleAction(ActionModel action) {
        onAction(action);
    }

    public void executeAction(ActionModel action) {
        onAction(action);
    }

    /** Runs an action of this screen with the screen's request params. */
    public void onAction(ActionModel action) {
        performAction(action, requestParams);
    }
}
