/*
 * Keeps the tab bar LiveData in step with a user client model that comes from the server's data
 * manager, from the offline client, or from a parcel cached under "user_client". Loads go through
 * loadUserClient, which an AtomicBoolean lock guards. The model then passes to
 * loadUserClientModel. That method posts a default tab bar when nothing usable has ever been
 * applied. Otherwise it loads script libraries, and applyUserClient pushes user, properties,
 * metadata, favorites, themes and ALP tabs to other components and caches the model. Changes in
 * the observed offline state clear documents and start a reload. clearAll wipes stored data and
 * releases the lock. Shared state: userClient, connected, lock and disposables.
 */
package com.zennetec.mobilesky.repository;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cache.CacheManager;
import app.chartreport.ChartReportRepository;
import app.chartreport.FavoritesRepository;

import be.SyncCallback;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.database.app.AppDatabase;
import com.zennetec.mobilesky.utils.AppVariant;
import com.zennetec.mobilesky.utils.ParcelableCache;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineClient;
import com.zennetec.sdk.rest.models.dynamic_menu.UserClientModel.SystemProperties;
import com.zennetec.sdk.rest.models.clp.AlpModel;
import com.zennetec.sdk.rest.models.dynamic_menu.AlpTabModel;
import com.zennetec.sdk.rest.models.dynamic_menu.TabBarModel;
import com.zennetec.sdk.rest.models.dynamic_menu.TabModel;
import com.zennetec.sdk.rest.models.dynamic_menu.TabType;
import com.zennetec.sdk.rest.models.dynamic_menu.UserClientModel;
import com.zennetec.storage.Storage;
import com.zennetec.storage.StorageKey;
import com.zennetec.support.R;

import dashboard.DynamicDashboardNotificationCenter;
import dashboard.ScriptLibraryLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.impersonation.ImpersonationState;

import livedata.BooleanLiveData;

import io.reactivex.rxjava3.core.Single;

import loadstate.LoadState;
import loadstate.LoadStates;
import loadstate.LoadStatus;

import app.theme.ThemeRepository;

import properties.PropertiesManager;

import app.analytics.AnalyticsEvent;
import app.metrics.MamFactory;

import app.features.PerformanceTraceRepository;

import org.parceler.Parcels;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import javax.inject.Provider;
import timber.log.Timber;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TabBarRepository implements SyncCallback {
    /**
     * Last value seen from the offline state LiveData, seeded in observeConnectivity. It can be
     * null if that LiveData had no value yet.
     */
    private Boolean connected;
    private CacheManager cacheManager;
    private ChartReportRepository crm;
    /**
     * Holds the refresh, connectivity and openAlpTab subscriptions. clearAllData disposes it and
     * puts a fresh one in its place.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private AppDatabase dm;
    private DocumentRepository documentRepository;
    private Provider<DynamicDashboardNotificationCenter> dsn;
    private Provider<OfflineClient> dsp;
    private FavoritesRepository fm;
    private AlpRepository alpRepository;
    /**
     * Posted only by postLoadingState.
     */
    private BooleanLiveData loading = new BooleanLiveData();
    /**
     * True from the moment loadUserClient builds a chain until that chain's doFinally runs or
     * clearAllData resets it.
     */
    private AtomicBoolean lock = new AtomicBoolean(false);
    private OfflineModeManager offlineModeManager;
    private Context context;
    private ParcelableCache preferences;
    private final PropertiesManager propertiesManager;
    private ThemeRepository themeRepository;
    private ServiceNowSdk sdk;
    private Provider<ScriptLibraryLoader> sp;
    private PerformanceTraceRepository traceRepository;
    /**
     * Receives the default tab bar, a model's tab bar, or null after clearAll.
     */
    private MutableLiveData<TabBarModel> tabBar = new MutableLiveData<>();
    /**
     * Last model passed through applyUserClient. It is null until the first apply and again after
     * clearAllData. It decides whether a tab bar is posted and what postLoadingState shows.
     */
    private UserClientModel userClient;
    private Provider<ImpersonationState> userManagerProvider;

    /**
     * Empty success action for loadUserClientAsync.
     */
    private static void onUserClientLoadComplete() throws Throwable {
    }

    /**
     * Empty success action for refreshUserClient.
     */
    private static void onCachedUserClientApplied() throws Throwable {
    }

    /**
     * These SyncCallback methods have empty bodies here.
     */
    @Override
    public void onLogout(String message, boolean wasLoggedOut, String postMessageJs, String notificationId, String value) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSessionEnd() {
    }

    /**
     * Must run on the main thread, because observeConnectivity calls LiveData.observeForever,
     * which rejects other threads. Each instance also registers itself as an SDK listener.
     */
    TabBarRepository(Context context, ServiceNowSdk serviceNowSdk, AppDatabase appDatabase, DocumentRepository documentRepository, CacheManager cacheManager, AlpRepository alpRepository, ChartReportRepository chartReportRepository, Provider<ImpersonationState> impersonationStateProvider, FavoritesRepository favoritesManager, ParcelableCache parcelableCache, OfflineModeManager offlineModeManager, Provider<OfflineClient> offlineClientProvider, ThemeRepository themeRepository, PerformanceTraceRepository performanceTraceRepository, Provider<ScriptLibraryLoader> scriptLibraryLoaderProvider, Provider<DynamicDashboardNotificationCenter> notificationCenterProvider, PropertiesManager propertiesManager) {
        this.context = context;
        this.sdk = serviceNowSdk;
        this.dm = appDatabase;
        this.preferences = parcelableCache;
        this.documentRepository = documentRepository;
        this.crm = chartReportRepository;
        this.userManagerProvider = impersonationStateProvider;
        this.fm = favoritesManager;
        this.cacheManager = cacheManager;
        this.alpRepository = alpRepository;
        this.offlineModeManager = offlineModeManager;
        this.dsp = offlineClientProvider;
        this.themeRepository = themeRepository;
        this.traceRepository = performanceTraceRepository;
        this.sp = scriptLibraryLoaderProvider;
        this.dsn = notificationCenterProvider;
        this.propertiesManager = propertiesManager;
        observeConnectivity();
        serviceNowSdk.addListener(this);
    }

    /**
     * Used when no usable model has ever been applied.
     */
    private TabBarModel buildDefaultTabBar() {
        TabBarModel tabBarModel = new TabBarModel();
        tabBarModel.setTabs(buildDefaultTabs());
        return tabBarModel;
    }

    /**
     * Result is [Applications, Notifications, Settings] for a fulfiller build on a MADRID
     * environment, otherwise only [Notifications, Settings].
     */
    private List<TabModel> buildDefaultTabs() {
        AlpTabModel alpTabModel;
        ArrayList arrayList = new ArrayList();
        TabModel notificationsTab = new TabModel();
        TabModel settingsTab = new TabModel();
        if (shouldShowApplicationsTab()) {
            alpTabModel = new AlpTabModel();
            alpTabModel.setType(TabType.APPLICATIONS);
            alpTabModel.setTitle(this.context.getString(R.string.tab_applications));
        } else {
            alpTabModel = null;
        }
        notificationsTab.setType(TabType.NOTIFICATIONS);
        notificationsTab.setTitle(this.context.getString(R.string.tab_notifications));
        settingsTab.setType(TabType.SETTINGS);
        settingsTab.setTitle(this.context.getString(R.string.tab_settings));
        if (alpTabModel != null) {
            arrayList.add(alpTabModel);
        }
        arrayList.add(notificationsTab);
        arrayList.add(settingsTab);
        return arrayList;
    }

    /**
     * The defer makes the choice between MADRID error, offline client and REST happen at
     * subscription, not when the chain is built.
     */
    private Single<UserClientModel> fetchUserClientTask() {
        return Single.defer(() -> fetchUserClientSource());
    }

    /**
     * showAlps ends up as the flag handed to setAlpTabs, and alpId selects an ALP by id. The lock
     * stays set until releaseLock or clearAllData clears it.
     */
    private Completable loadUserClient(final boolean showAlps, final String alpId) {
        // Only one user client load runs at a time
        if (this.lock.getAndSet(true)) {
            // A caller arriving during a running load skips the fetch entirely. Its alpId is dropped
            // too, so no ALP gets selected for it.
            return Completable.complete();
        }
        // The lock is taken when this method is called, not on subscribe, and only doFinally or
        // clearAllData releases it, so the returned Completable must be subscribed. On success the
        // model goes on with forcePost false. On error an error state is posted and the load goes
        // on with a null model, which falls back to the default tab bar if nothing was applied
        // yet.
        return fetchUserClientTask().doOnSubscribe(disposable -> onUserClientSubscribe(disposable))
                .flatMapCompletable(userClientModel -> onUserClientLoaded(showAlps, alpId, userClientModel))
                .onErrorResumeNext(throwable -> onUserClientError(showAlps, alpId, throwable))
                .doFinally(() -> releaseLock());
    }

    /**
     * Returns an empty Maybe when nothing is cached. An unwrap failure is logged and returned as
     * an error, not thrown.
     */
    private Maybe<UserClientModel> loadCachedUserClient() {
        try {
            UserClientModel userClientModel = (UserClientModel) Parcels.unwrap(this.preferences.get("user_client"));
            return userClientModel != null ? Maybe.just(userClientModel) : Maybe.empty();
        } catch (Exception e) {
            Timber.e(e);
            return Maybe.error(e);
        }
    }

    /**
     * An empty cache completes without applying anything. This path does not take the lock, so it
     * can run alongside a network load.
     */
    private void refreshUserClient() {
        Disposable subscribe = loadCachedUserClient().flatMapCompletable(userClientModel -> onCachedUserClientLoaded(userClientModel))
                .subscribeOn(Schedulers.io()).subscribe(() -> onCachedUserClientApplied(), Timber::e);
        this.disposables.add(subscribe);
    }

    /**
     * Both conditions must hold: a fulfiller variant and a MADRID environment.
     */
    private boolean shouldShowApplicationsTab() {
        return AppVariant.resolveVariant() == AppVariant.FULFILLER && this.sdk.getEnvironmentMode() == EnvironmentSettings.MADRID;
    }

    /**
     * Called on io through clearAll. Disposing the bag cancels in-flight loads, whose doFinally
     * also clears the lock. The explicit lock reset covers a lock taken by a chain that was never
     * subscribed.
     */
    private void clearAllData() throws Throwable {
        this.dm.clearAllTables();
        this.cacheManager.clearCache();
        this.documentRepository.clearDocuments();
        this.alpRepository.setOfflineMode(true);
        this.crm.clearCache();
        // The notification center is resolved from its provider only here, and a null result is
        // skipped.
        DynamicDashboardNotificationCenter dynamicDashboardNotificationCenter = this.dsn.get();
        if (dynamicDashboardNotificationCenter != null) {
            dynamicDashboardNotificationCenter.clearAll();
        }
        this.userClient = null;
        // Observers receive null, meaning no tab bar, until the next load posts one.
        this.tabBar.postValue(null);
        CompositeDisposable disposableBag = this.disposables;
        if (disposableBag != null) {
            disposableBag.dispose();
            this.disposables = new CompositeDisposable();
            this.lock.set(false);
        }
        // Each storage key is removed only when containsAny reports it present.
        Storage storage = this.sdk.getStorage();
        String[] strArr = new String[1];
        StorageKey storageKey = StorageKey.CustomMap;
        strArr[0] = storageKey.toString();
        if (storage.containsAny(strArr)) {
            storage.remove(storageKey.toString());
        }
        String[] strArr2 = new String[1];
        StorageKey storageKey2 = StorageKey.IndoorAtlas;
        strArr2[0] = storageKey2.toString();
        if (storage.containsAny(strArr2)) {
            storage.remove(storageKey2.toString());
        }
    }

    private void resetThemeStorage() throws Throwable {
        this.themeRepository.clearAll();
    }

    /**
     * Takes the Disposable only to fit doOnSubscribe and does not use it.
     */
    private void onUserClientSubscribe(Disposable disposable) throws Throwable {
        postLoadingState(LoadStates.loading());
    }

    /**
     * Resolves the offline client at each call and blocks until getUserClient returns.
     */
    private UserClientModel fetchUserClientFromRest() throws Exception {
        return this.dsp.get().getUserClient();
    }

    private void applyMobileProperties(UserClientModel userClientModel) throws Throwable {
        this.propertiesManager.setMobileProperties(userClientModel.getSystemProperties().getMobileProperties());
    }

    /**
     * Checked in order: MADRID always fails, offline uses the offline client, a missing data
     * manager fails, otherwise REST. Mobile properties are applied only on the REST path, and only
     * after a successful fetch.
     */
    private SingleSource<UserClientModel> fetchUserClientSource() throws Throwable {
        if (this.sdk.getEnvironmentMode() == EnvironmentSettings.MADRID) {
            return Single.error(new Throwable("Attempt to fetch user client against a madrid instance"));
        } else if (this.offlineModeManager.isOfflineNow()) {
            // fromCallable delays the blocking offline read until subscription, on whatever
            // scheduler the caller chose.
            return Single.fromCallable(() -> fetchUserClientFromRest());
        } else if (this.sdk.getDataManager() == null) {
            return Single.error(new Throwable("Null rest client"));
        }
        return this.sdk.getDataManager().fetchUserClient().doOnSuccess(userClientModel -> applyMobileProperties(userClientModel));
    }

    /**
     * The error is not passed on to the subscriber. The chain goes on with a null model, so it
     * completes unless script loading later fails.
     */
    private CompletableSource onUserClientError(boolean showAlps, String alpId, Throwable th) throws Throwable {
        postLoadingState(LoadStates.error(th));
        return startUserClientLoad(null, false, showAlps, alpId);
    }

    private void releaseLock() throws Throwable {
        this.lock.set(false);
    }

    /**
     * A network result uses forcePost false, so an unchanged tab bar is not posted again.
     */
    private CompletableSource onUserClientLoaded(boolean showAlps, String alpId, UserClientModel userClientModel) throws Throwable {
        return startUserClientLoad(userClientModel, false, showAlps, alpId);
    }

    /**
     * A cached model uses forcePost true and showAlps false with no ALP id, so the tab bar is
     * always posted when applied.
     */
    private CompletableSource onCachedUserClientLoaded(UserClientModel userClientModel) throws Throwable {
        return startUserClientLoad(userClientModel, true, false, null);
    }

    /**
     * Takes the Disposable only to fit doOnSubscribe.
     */
    private void logRefresh(Disposable disposable) throws Throwable {
        this.traceRepository.logScreenEvent(MamFactory.ScreenEventsHolder.getRefreshEvent());
    }

    private void logTabEvent() throws Throwable {
        this.traceRepository.logAnalyticsEvent(AnalyticsEvent.TabEvents.SELECTED);
    }

    /**
     * showAlps is passed on to setAlpTabs. forcePost posts the tab bar even when it is unchanged.
     */
    private void applyUserClient(UserClientModel userClientModel, boolean showAlps, String alpId, boolean forcePost) throws Throwable {
        // The user is pushed to the SDK's user properties only when they exist.
        if (this.sdk.getUserProperties() != null) {
            this.sdk.getUserProperties().setUser(userClientModel.getUser());
        }
        // Server properties are saved in the background; apply does not wait for them.
        syncServerProperties(userClientModel.getSystemProperties());
        this.documentRepository.setActionsMetadata(userClientModel.getActionsMetadata());
        this.documentRepository.setDocumentsMetadata(userClientModel.getDocumentsMetadata());
        // Favorites are turned off first and turned on again only if a FAVORITES tab exists. The
        // loop stops at the first such tab, so favorites load once.
        this.fm.setFavoritesEnabled(false);
        this.userManagerProvider.get().setUser(userClientModel.getUser());
        // getTabBarModel is non-null here, because loadUserClientModel calls this only for a
        // usable model.
        Iterator<TabModel> it = userClientModel.getTabBarModel().getTabs().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (it.next().getType() == TabType.FAVORITES) {
                this.fm.setFavoritesEnabled(true);
                this.fm.loadFavorites();
                break;
            }
        }
        // Themes are applied before the colors are read, so the SDK receives the new model's
        // colors.
        this.themeRepository.applyThemes(userClientModel.getThemeModelList());
        this.sdk.setThemeColors(this.themeRepository.getThemeColors());
        updateAlpTabs(userClientModel, showAlps, alpId);
        // The model is cached before the tab bar is posted, so a later refresh reads this model.
        cacheUserClient(userClientModel);
        UserClientModel currentClient = this.userClient;
        // tabBarChanged is true only when a previous model exists and its tab bar differs by
        // equals. Example: a network model with a new user but the same tabs is not posted, while
        // a cached refresh with forcePost true is.
        boolean tabBarChanged = currentClient != null && !Objects.equals(currentClient.getTabBarModel(), userClientModel.getTabBarModel());
        if (this.userClient == null || tabBarChanged || forcePost) {
            this.tabBar.postValue(userClientModel.getTabBarModel());
        }
        // userClient is set last, after the post decision has compared against the old value.
        this.userClient = userClientModel;
    }

    /**
     * usable means non-null with a non-empty tab list. Cases: nothing applied and unusable posts
     * the default tab bar; equal to the current model only updates ALP tabs; usable and different
     * loads scripts then applies; unusable with a current model does nothing and keeps the current
     * tab bar.
     */
    private CompletableSource loadUserClientModel(UserClientModel userClientModel, boolean showAlps, String alpId, boolean forcePost) throws Throwable {
        boolean usable = true;
        if (userClientModel == null || userClientModel.getTabBarModel() == null || userClientModel.getTabBarModel().getTabs().isEmpty()) {
            usable = false;
        }
        if (this.userClient == null && !usable) {
            this.tabBar.postValue(buildDefaultTabBar());
            this.alpRepository.resetNavigation();
            return Completable.complete();
        }
        UserClientModel currentClient = this.userClient;
        if (currentClient != null && currentClient.equals(userClientModel)) {
            updateAlpTabs(userClientModel, showAlps, alpId);
            return Completable.complete();
        } else if (usable) {
            // applyUserClient runs only after loadScripts succeeds. A failure there skips the
            // apply and reaches the subscriber as an error.
            return this.sp.get().loadScripts(userClientModel.getScriptsLibrary()).ignoreElement()
                    .andThen(Completable.fromAction(() -> applyUserClient(userClientModel, showAlps, alpId, forcePost)));
        } else {
            return Completable.complete();
        }
    }

    /**
     * Clears offline documents before a reload after the offline state changes.
     */
    private void clearOfflineState() throws Throwable {
        this.documentRepository.clearDocuments();
        this.alpRepository.setOfflineMode(false);
    }

    private static void logOfflineRestored() throws Throwable {
        Timber.d("Offline Tab bar restored");
    }

    /**
     * Null values and repeats of the last value are ignored. If the last value was true and the
     * SDK is not authenticated, only the field is set to false: there is no reload and the offline
     * client is not told. Otherwise the value is stored, documents are cleared and a reload with
     * showAlps true starts.
     */
    private void onConnectivityChanged(Boolean bool) {
        if (bool != null && !Objects.equals(this.connected, bool)) {
            if (this.connected && !this.sdk.isAuthenticated()) {
                this.connected = false;
                return;
            }
            this.connected = bool;
            // loadUserClient is called while the chain is built, so the lock is taken here. If
            // another load already holds it, the reload part completes at once.
            Disposable subscribe = Completable.fromAction(() -> clearOfflineState()).andThen(loadUserClient(true, null))
                    .subscribeOn(Schedulers.io()).subscribe(() -> logOfflineRestored(), Timber::e);
            this.disposables.add(subscribe);
            // The observed value is the offline state, which the offline client takes as it is.
            this.dsp.get().setOffline(bool.booleanValue());
        }
    }

    /**
     * A null model is ignored. The key must match the one read in loadCachedUserClient.
     */
    private void cacheUserClient(UserClientModel userClientModel) {
        if (userClientModel != null) {
            this.preferences.put("user_client", Parcels.wrap(userClientModel));
        }
    }

    /**
     * If a tab's ALP id equals alpId, that ALP is selected and the method returns without calling
     * setAlpTabs. For tabs [ALP a, ALP b] and alpId "b", a is collected, b is selected, and the list
     * is dropped.
     */
    private void updateAlpTabs(UserClientModel userClientModel, boolean showAlps, String alpId) {
        // A model with no tab bar leaves the ALP state unchanged.
        if (userClientModel.getTabBarModel() != null) {
            List<TabModel> tabs = userClientModel.getTabBarModel().getTabs();
            ArrayList arrayList = new ArrayList();
            for (TabModel tabModel : tabs) {
                // A tab whose type is ALP is assumed to be an AlpTabModel. Null tabs are skipped.
                if (tabModel != null && tabModel.getType() == TabType.ALP) {
                    AlpModel alp = ((AlpTabModel) tabModel).getAlp();
                    if (alpId == null || !alp.getId().equals(alpId)) {
                        arrayList.add(alp);
                    } else {
                        this.alpRepository.selectAlp(alp);
                        this.alpRepository.setSelectedAlpId(alpId);
                        return;
                    }
                }
            }
            // With no ALP tabs collected, defaults are logged, navigation is reset and setAlpTabs
            // is not called.
            if (arrayList.isEmpty()) {
                logTabBarDefaults();
                this.alpRepository.resetNavigation();
                return;
            }
            // Defaults are also logged when the first tab is not an ALP, but the tabs are still
            // set. Example: [NOTIFICATIONS, ALP a] logs defaults and then calls setAlpTabs with
            // [a].
            boolean startsWithAlp = !tabs.isEmpty() && tabs.get(0).getType() == TabType.ALP;
            if (!startsWithAlp) {
                logTabBarDefaults();
            }
            this.alpRepository.setAlpTabs(arrayList, showAlps);
        }
    }

    /**
     * Fire-and-forget on io. The subscription is not kept, and errors are handed to the given
     * error consumer.
     */
    @SuppressLint({"CheckResult"})
    private void syncServerProperties(SystemProperties serverProperties) {
        this.sdk.getPreferences().saveServerProperties(serverProperties).subscribeOn(Schedulers.io()).subscribe(() -> { }, rf.ErrorLogger::c);
    }

    /**
     * The argument order differs from loadUserClientModel: forcePost comes before showAlps here.
     */
    private Completable startUserClientLoad(UserClientModel userClientModel, boolean forcePost, boolean showAlps, String alpId) {
        // The defer makes loadUserClientModel read userClient at subscription time, not when the
        // chain is built.
        return Completable.defer(() -> loadUserClientModel(userClientModel, showAlps, alpId, forcePost));
    }

    private void observeConnectivity() {
        // connected is seeded before observing, so the immediate callback that observeForever
        // gives with the current value matches it and is ignored.
        this.connected = (Boolean) this.offlineModeManager.getOfflineState().getValue();
        // The observer is registered for the life of this instance.
        this.offlineModeManager.getOfflineState().observeForever(value -> onConnectivityChanged(value));
    }

    /**
     * Logs both the tab bar and the ALP default events.
     */
    private void logTabBarDefaults() {
        this.traceRepository.logAnalyticsEvent(AnalyticsEvent.TabBarEvents.DEFAULTS);
        this.traceRepository.logAnalyticsEvent(AnalyticsEvent.AlpEvents.DEFAULTS);
    }

    /**
     * While userClient is null the result is true for any status, including an error. Once a model
     * with a tab bar is applied, the result is always false.
     */
    private void postLoadingState(LoadStatus loadStatus) {
        MutableLiveData mutableLiveData = this.loading;
        UserClientModel userClientModel = this.userClient;
        // Loading shows only while no tab bar is known yet
        boolean showLoading = true;
        if (userClientModel != null && (userClientModel.getTabBarModel() != null || loadStatus.getState() != LoadState.LOADING)) {
            showLoading = false;
        }
        mutableLiveData.postValue(Boolean.valueOf(showLoading));
    }

    /**
     * Nothing is cleared until the returned Completable is subscribed. The work then runs on io.
     */
    public Completable clearAll() {
        return Completable.fromAction(() -> clearAllData()).subscribeOn(Schedulers.io());
    }

    /**
     * No scheduler is set, so clearing runs on the subscriber's thread.
     */
    public Completable resetTheme() {
        return Completable.fromAction(() -> resetThemeStorage());
    }

    /**
     * The subscription is not added to disposables, so clearAllData does not cancel it.
     */
    @SuppressLint({"CheckResult"})
    public void loadUserClientAsync() {
        loadUserClientSilently().subscribeOn(Schedulers.io()).subscribe(() -> onUserClientLoadComplete(), Timber::e);
    }

    /**
     * Loads without showing ALPs and without selecting one. The caller must subscribe, because the
     * lock is already taken.
     */
    public Completable loadUserClientSilently() {
        return loadUserClient(false, null);
    }

    /**
     * Exposes the mutable tab bar as read-only LiveData.
     */
    public LiveData<TabBarModel> getTabBar() {
        return this.tabBar;
    }

    /**
     * A cached apply always happens. A network load is added only when fromNetwork is true.
     */
    @SuppressLint({"CheckResult"})
    public void onRefresh(boolean fromNetwork) {
        refreshUserClient();
        if (fromNetwork) {
            // The cached apply and the network load both run on io and can overlap, because the
            // cached path does not take the lock.
            loadUserClientAsync();
        }
    }

    /**
     * alpId selects the matching ALP once the load finishes.
     */
    public void openAlpTab(String alpId) {
        // The open event is logged at call time, the refresh event on subscribe, and the tab event
        // on completion, even when a held lock skipped the load.
        this.traceRepository.logScreenEvent(MamFactory.ScreenEventsHolder.getOpenAlpEvent());
        Disposable subscribe = loadUserClient(false, alpId).doOnSubscribe(disposable -> logRefresh(disposable))
                .subscribeOn(Schedulers.io()).subscribe(() -> logTabEvent(), Timber::e);
        this.disposables.add(subscribe);
    }
}
