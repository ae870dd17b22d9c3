/*
 * Holds the form state for adding or editing an environment and runs the pre-auth check that
 * decides whether it can be saved. The URL and name are bindable properties notified through a
 * PropertyChangeRegistry, and hasUrl and useSsoFlow are observable flags. submit normalizes the
 * URL and starts one of two RxJava pre-auth requests on an IO thread, with results delivered on
 * the main thread. The plain flow validates the mobile app, checks the minimum Android version and
 * resolves a new environment; the SSO flow checks only the version and updates currentEnvironment.
 * Outcomes reach the fragment as LoadState values and AddEnvironmentEvent objects.
 */
package com.zennetec.mobilesky.ui.environments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zennetec.mobilesky.repository.EnvironmentRepository;
import com.zennetec.mobilesky.utils.UrlUtils2;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.auth.environments.EnvironmentModel;
import com.zennetec.sdk.rest.responces.PreAuthResponse;

import rf.ErrorLogger;
import app.common.NetworkUtils;

import app.livedata.ObservableState;

import logging.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import loadstate.LoadState;

import validation.MobileAppValidator;
import validation.PreAuthResult;

public class AddEnvironmentViewModel extends ViewModel implements Observable {

    public ObservableBoolean hasUrl = new ObservableBoolean();
    public ObservableBoolean useSsoFlow = new ObservableBoolean();
    private String urlSuffix;
    /**
     * setLoginArguments sets forceSsoUrl, forceLocalLogin and forceSsoId together. The response
     * handlers apply them only when the submitted URL contains forceSsoUrl.
     */
    private String forceSsoUrl;
    private boolean forceLocalLogin;
    private String forceSsoId;
    /**
     * Set by loadEnvironment. The SSO handler passes it to updateEnvironment and reuses its
     * force-local flag and SSO id when the submitted URL still matches it.
     */
    private EnvironmentModel currentEnvironment;

    private EnvironmentRepository environmentRepository;
    private ServiceNowSdk authApi;
    private ObservableState<LoadState> loadState = new ObservableState<>();
    private PropertyChangeRegistry changeRegistry = new PropertyChangeRegistry();
    private MutableLiveData<AddEnvironmentEvent> events = new MutableLiveData<>();
    /**
     * Holds both pre-auth subscriptions so that onCleared can cancel them once the view model is
     * discarded.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private String environmentName;
    private String environmentUrl;
    private EnvironmentModel resolvedEnvironment;

    @SuppressLint("StaticFieldLeak")
    private Context appContext;

    AddEnvironmentViewModel(EnvironmentRepository environmentRepository, ServiceNowSdk authApi, Context appContext) {
        this.environmentRepository = environmentRepository;
        this.authApi = authApi;
        // Only the application context is kept, so the view model holds no Activity reference.
        this.appContext = appContext.getApplicationContext();
    }

    @SuppressLint("CheckResult")
    private void requestPreAuth() {
        // LOADING is set synchronously before subscribing, so the progress dialog appears before
        // any response can arrive.
        loadState.setValue(LoadState.LOADING);

        disposables.add(authApi.fetchPreAuth(environmentUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPreAuthResponse, this::onPreAuthError));
    }

    @SuppressLint("CheckResult")
    private void requestSsoPreAuth() {
        loadState.setValue(LoadState.LOADING);

        disposables.add(authApi.fetchPreAuth(environmentUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSsoPreAuthResponse, this::onSsoPreAuthError));
    }

    private void onPreAuthResponse(PreAuthResponse response) throws Throwable {
        // Check if the mobile application in use can be enabled for login.
        PreAuthResult result = MobileAppValidator.INSTANCE.validate(
                response.getAllowedMobileApps(),
                response.getCustomProperties(),
                appContext
        );
        // A failed app check posts a ResolutionEvent, which the fragment shows as a message
        // dialog, and returns before the version check.
        if (!result.isValid()) {
            events.postValue(new AddEnvironmentEvent.ResolutionEvent(result.getMessage()));
            loadState.setValue(LoadState.ERROR);
            return;
        }

        // Check if the instance version is supported.
        String androidVersion = getMinAndroidVersion(response);
        // A missing minimum version (null) is handled like an unsupported one and produces an
        // UnsupportedEvent.
        if (androidVersion != null && EnvironmentsActivity.isVersionSupported(EnvironmentSettings.fromVersion(androidVersion))) {
            boolean overrideRequested = !TextUtils.isEmpty(forceSsoUrl)
                    && environmentUrl.contains(forceSsoUrl);
            boolean forceLocal = overrideRequested
                    ? response.getForceLocalLogin() || forceLocalLogin
                    : response.getForceLocalLogin();
            String instanceSsoId = overrideRequested
                    ? forceSsoId
                    : "";
            // The fragment reads resolvedEnvironment as soon as it sees SUCCESS, so it is assigned
            // before the state changes.
            resolvedEnvironment = environmentRepository.resolveEnvironment(environmentName, environmentUrl, androidVersion, forceLocal, instanceSsoId);
            loadState.setValue(LoadState.SUCCESS);
        } else {
            events.setValue(new AddEnvironmentEvent.UnsupportedEvent());
            loadState.setValue(LoadState.ERROR);
        }
    }

    private void onPreAuthError(Throwable error) throws Throwable {
        events.setValue(new AddEnvironmentEvent.ErrorEvent(error));
        loadState.setValue(LoadState.ERROR);
        ErrorLogger.logError(error, "Exception thrown while attempting to get support clients from: " + environmentUrl);
    }

    private void onSsoPreAuthResponse(PreAuthResponse response) throws Throwable {
        // Check if the instance version is supported.
        String androidVersion = getMinAndroidVersion(response);
        // Unlike onPreAuthResponse, this path does no mobile-app validation before the version
        // check.
        if (EnvironmentsActivity.isVersionSupported(EnvironmentSettings.fromVersion(androidVersion))) {
            boolean overrideRequested = !TextUtils.isEmpty(forceSsoUrl)
                    && environmentUrl.contains(forceSsoUrl);
            boolean forceLocal;
            String instanceSsoId;
            if (overrideRequested) {
                forceLocal = response.getForceLocalLogin() || forceLocalLogin;
                instanceSsoId = forceSsoId;
            } else if (currentEnvironment != null && environmentUrl.equalsIgnoreCase(currentEnvironment.getUrl())) {
                forceLocal = response.getForceLocalLogin() || currentEnvironment.isForceLocalLogin();
                instanceSsoId = currentEnvironment.getForceSsoId();
            } else {
                forceLocal = response.getForceLocalLogin();
                instanceSsoId = "";
            }

            // SUCCESS here leads the fragment to close through the controller rather than read
            // resolvedEnvironment.
            environmentRepository.updateEnvironment(currentEnvironment, environmentName, environmentUrl, getMinAndroidVersion(response), forceLocal, instanceSsoId);
            loadState.setValue(LoadState.SUCCESS);
        } else {
            events.setValue(new AddEnvironmentEvent.UnsupportedEvent());
            loadState.setValue(LoadState.ERROR);
        }
    }

    private void onSsoPreAuthError(Throwable error) throws Throwable {
        events.setValue(new AddEnvironmentEvent.ErrorEvent(error));
        loadState.setValue(LoadState.ERROR);
        ErrorLogger.logError(error, "Exception thrown while attempting to get support clients from: " + environmentUrl);
    }

    private String getMinAndroidVersion(PreAuthResponse preAuthResponse) {
        // Returns null when either the response or its Android section is absent.
        PreAuthResponse.Android v = preAuthResponse == null? null: preAuthResponse.getAndroid();
        return v == null? null: v.getMinVersion();
    }

    public void setLoginArguments(String instanceUrl, boolean localLogin, String instanceSsoId) {
        forceSsoUrl = instanceUrl;
        forceLocalLogin = localLogin;
        forceSsoId = instanceSsoId;
        // The same instanceUrl both serves as the override matcher and prefills the URL field.
        setEnvironmentUrl(instanceUrl);
    }


    public void setEnvironmentUrl(String url) {
        this.environmentUrl = url;
        // 130 and 74 are the binding ids of the URL and name properties
        changeRegistry.notifyChange(this, 130);
        // hasUrl is recomputed on every set, and both null and "" give false.
        hasUrl.set(!TextUtils.isEmpty(url));
        Logger.log("Url set to '%s'", url);
    }

    void setUrlSuffix(String suffix) {
        urlSuffix = suffix;
    }

    void submit() {
        // An empty or null URL emits EmptyUrlEvent with no network call.
        if (TextUtils.isEmpty(environmentUrl)) {
            events.setValue(new AddEnvironmentEvent.EmptyUrlEvent());
            return;
        }

        // The normalized URL replaces environmentUrl before either request, so both handlers, the
        // logging and the repository see the normalized form.
        String normalizedUrl = UrlUtils2.normalizeUrl(environmentUrl, urlSuffix);
        this.environmentUrl = normalizedUrl;
        if (NetworkUtils.isCleartextBlocked(normalizedUrl)) {
            // When NetworkUtils.isCleartextBlocked returns true for the normalized URL, an
            // AlreadyExistsEvent is emitted and neither request starts.
            events.setValue(new AddEnvironmentEvent.AlreadyExistsEvent());
        } else if (useSsoFlow.get()) {
            requestSsoPreAuth();
        } else {
            requestPreAuth();
        }
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        changeRegistry.add(callback);
    }

    LiveData<AddEnvironmentEvent> getEvents() {
        return events;
    }

    @Bindable
    public String getEnvironmentName() {
        return environmentName;
    }

    ObservableState<LoadState> getLoadState() {
        return loadState;
    }

    EnvironmentModel getResolvedEnvironment() {
        return this.resolvedEnvironment;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing the pending subscriptions keeps the response callbacks from running after the
        // model is cleared.
        disposables.clear();
        appContext = null;
    }

    @Bindable
    public String getEnvironmentUrl() {
        return environmentUrl;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        changeRegistry.remove(callback);
    }

    void restoreEnvironmentUrl(String url) {
        // Unlike setEnvironmentUrl, this does not update hasUrl and does not log.
        this.environmentUrl = url;
        changeRegistry.notifyChange(this, 130);
    }

    public void setEnvironmentName(String environment) {
        this.environmentName = environment;
        changeRegistry.notifyChange(this, 74);
        Logger.log("Name set to '%s'", environment);
    }

    void loadEnvironment(EnvironmentModel environment) {
        // A null environment still clears currentEnvironment but leaves the name and URL as they
        // were.
        this.currentEnvironment = environment;
        if (environment != null) {
            environmentName = environment.getName();
            changeRegistry.notifyChange(this, 74);

            environmentUrl = environment.getUrl();
            changeRegistry.notifyChange(this, 130);
        }
    }
}
