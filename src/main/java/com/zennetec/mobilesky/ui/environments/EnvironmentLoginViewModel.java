/*
 * Drives login for a chosen environment and exposes the environment list and session state held by
 * EnvironmentRepository. startLogin resumes an existing login, resolves the environment at once,
 * or keeps the URL as pendingUrl. startAuthentication runs once per setLoginRequested(true): it
 * fetches and stores server properties, validates device security, resets the theme and loads the
 * session, in sequence. On any error it signs out and logs. loginState is derived from the
 * repository's session state, and resetTrigger fires after a chain in which every step, including
 * the security check, succeeded.
 */
package com.zennetec.mobilesky.ui.environments;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.zennetec.mobilesky.repository.EnvironmentRepository;
import com.zennetec.mobilesky.repository.TabBarRepository;
import com.zennetec.mobilesky.utils.AppVariant;
import com.zennetec.mobilesky.utils.DeviceSecurityValidator;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.auth.environments.EnvironmentModel;
import com.zennetec.sdk.auth.rest.responses.ServerPropertiesResponse;
import com.zennetec.sdk.properties.PropertiesProvider;
import com.zennetec.sdk.properties.ServerPropertiesStore;

import java.security.GeneralSecurityException;
import java.util.List;

import analytics.MamComponent;
import app.metrics.MamFactory;

import app.error.LoginStateMapper;

import io.reactivex.rxjava3.disposables.Disposable;

import rf.ErrorLogger;

import logging.Logger;

import javax.inject.Provider;

import io.reactivex.rxjava3.core.Completable;

import app.features.PerformanceTraceRepository;

public class EnvironmentLoginViewModel extends ViewModel {

    private EnvironmentRepository environmentRepository;
    private Provider<com.zennetec.sdk.ServerPropertiesApi> ServerPropertiesApi;
    private Provider<ServerPropertiesStore> propertiesStoreProvider;
    private DeviceSecurityValidator securityValidator;
    private TabBarRepository sessionRepository;
    private Provider<PropertiesProvider> propertiesProvider;

    /**
     * renewResetTrigger swaps in a new LiveData, so observers must subscribe again through
     * getResetTrigger afterwards.
     */
    private MutableLiveData<Void> resetTrigger = new MutableLiveData<>();
    private LiveData<Boolean> loginState;

    private MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private boolean forceLocalOnly = false;

    private String pendingUrl;
    private boolean loginRequested = false;
    private boolean hasPendingSso;
    private Disposable disposable;
    private Provider<EnvironmentSettings> instanceVersionProvider;
    private ServiceNowSdk authApi;
    private PerformanceTraceRepository analytics;
    private boolean securityCheckRunning;

    EnvironmentLoginViewModel(EnvironmentRepository environmentRepository, Provider<PropertiesProvider> propertiesProvider,
                              TabBarRepository sessionRepository, Provider<EnvironmentSettings> instanceVersionProvider,
                              Provider<ServerPropertiesStore> propertiesStoreProvider, Provider<com.zennetec.sdk.ServerPropertiesApi> ServerPropertiesApi, ServiceNowSdk authApi, PerformanceTraceRepository analytics, DeviceSecurityValidator securityValidator) {
        this.environmentRepository = environmentRepository;
        this.ServerPropertiesApi = ServerPropertiesApi;
        this.propertiesStoreProvider = propertiesStoreProvider;
        this.propertiesProvider = propertiesProvider;
        this.sessionRepository = sessionRepository;
        this.instanceVersionProvider = instanceVersionProvider;
        this.authApi = authApi;
        this.analytics = analytics;
        // loginState follows the repository's session state, with each value mapped through
        // LoginStateMapper.mapToBoolean.
        loginState = Transformations.map(this.environmentRepository.observeSessionState(), LoginStateMapper::mapToBoolean);
        this.securityValidator = securityValidator;
    }

    private void signOut() throws Throwable {
        authApi.logout();
    }

    private void resetLoginState() throws Throwable {
        // The reset fires only after validateDeviceSecurity has finished without throwing. The
        // chain ends on a network thread, so the trigger is posted to the main thread.
        if (securityCheckRunning) {
            resetTrigger.postValue(null);
        }
    }

    /**
     * Serves as the success callback in startAuthentication, because the completion work already
     * happens in doOnComplete.
     */
    private static void nothing() throws Throwable {
        // this method just only to have lambda
    }

    public void stopAuthentication() {
        environmentRepository.setLoading(false);
    }

    public void renewResetTrigger() {
        resetTrigger = new MutableLiveData<>();
    }

    public void startLogin(String environmentName, String url, boolean forceLocal, String ssoId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Example: if handleExistingLogin returns false and requiresLoginFor returns true, the
        // environment is resolved immediately with an empty version string. If requiresLoginFor
        // returns false, the URL waits in pendingUrl until clearPendingUrl.
        boolean resumed = environmentRepository.handleExistingLogin(url, forceLocal, ssoId);
        if (!resumed) {
            if (requiresLoginFor(url)) {
                environmentRepository.resolveEnvironment(environmentName, url, "", forceLocal, ssoId);
            } else {
                pendingUrl = url;
            }
        }
    }

    void setForceLocalOnly(boolean forceLocalOnly) {
        this.forceLocalOnly = forceLocalOnly;
    }

    void setHasPendingSso(boolean hasPendingSso) {
        this.hasPendingSso = hasPendingSso;
    }

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    void setLoginRequested(boolean requested) {
        this.loginRequested = requested;
    }

    public Boolean isStandardAppMode() {
        // True for every variant except SUPPORT and ONBOARDING.
        return AppVariant.resolveVariant() != AppVariant.SUPPORT
                && AppVariant.resolveVariant() != AppVariant.ONBOARDING;
    }

    void refreshSession() {
        environmentRepository.refresh();
    }

    public LiveData<Boolean> observeSession() {
        return environmentRepository.observeSession();
    }

    public boolean isSignedOut() {
        return !environmentRepository.isSignedIn();
    }

    public void clearPendingUrl() {
        pendingUrl = null;
    }

    void saveEnvironment(EnvironmentModel environment) {
        environmentRepository.save(environment);
    }

    public LiveData<List<EnvironmentModel>> getEnvironments() {
        return environmentRepository.getEnvironments();
    }

    public void removeEnvironment(EnvironmentModel environment) {
        environmentRepository.remove(environment);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    boolean hasPendingSso() {
        return hasPendingSso;
    }

    LiveData<Boolean> getLoginState() {
        return loginState;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    LiveData<Void> getResetTrigger() {
        return resetTrigger;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    boolean startAuthentication() {
        // The flag works one-shot: it is cleared before the chain starts, so a later call without
        // another setLoginRequested(true) returns false and starts nothing.
        if (!loginRequested) {
            return false;
        }
        MamComponent startEvent = MamFactory.INSTANCE.getLoginEvent();
        analytics.track(startEvent);
        setLoginRequested(false);
        setLoading(true);

        // andThen runs the steps strictly in order. A failure skips the remaining steps, triggers
        // signOut and ErrorLogger.log, and ends at Logger::error. doOnComplete runs
        // resetLoginState only when every step finished. Assigning disposable replaces any earlier
        // reference, so onCleared disposes only the latest chain.
        disposable = fetchServerProperties()
                .andThen(Completable.fromAction(this::validateDeviceSecurity))
                .andThen(sessionRepository.resetTheme())
                .andThen(loadSession())
                .doOnError(error -> signOut())
                .doOnError(ErrorLogger::log)
                .doOnComplete(this::resetLoginState)
                .subscribe(EnvironmentLoginViewModel::nothing, Logger::error);
        return true;
    }

    boolean isForceLocalOnly() {
        return forceLocalOnly;
    }

    private Completable fetchServerProperties() {
        // Takes a ServerPropertiesApi and a store from the providers at call time, maps the
        // response to its server properties, and completes when saveProperties completes.
        return ServerPropertiesApi.get().fetch().map(ServerPropertiesResponse::getServerProperties)
                .flatMapCompletable(propertiesStoreProvider.get()::saveProperties);
    }

    private Completable loadSession() {
        return sessionRepository.loadUserClientSilently();
    }

    private boolean requiresLoginFor(String url) {
        // True only when offline use is allowed, force-local-only is off, and url differs from the
        // SDK's environment host by an exact, case-sensitive equals.
        return authApi.isOfflineAllowed() && !isForceLocalOnly()
                && !authApi.getEnvironmentHost().equals(url);
    }

    private void validateDeviceSecurity() throws GeneralSecurityException {
        // The flag stays false while validate runs. If validate throws GeneralSecurityException,
        // it remains false and resetLoginState does not post the reset.
        securityCheckRunning = false;
        securityValidator.validate();
        securityCheckRunning = true;
    }
}
