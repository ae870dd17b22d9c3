package com.zennetec.mobilesky.repository;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zennetec.mobilesky.database.environtments.EnvironmentsDao;
import com.zennetec.mobilesky.utils.ExecutorProvider;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.auth.environments.EnvironmentModel;

import java.util.List;

import app.auth.AuthState;

/**
 * The environments (instances) the user signs in to: saves them, gives the default one, and
 * tells whether a session is signed in.
 */
public class EnvironmentRepository {
    private final EnvironmentsDao environmentsDao;
    private final ServiceNowSdk sdk;
    private final EnvironmentModel defaultEnvironment;
    private final MutableLiveData<Boolean> signedIn = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public EnvironmentRepository(EnvironmentsDao environmentsDao, ServiceNowSdk sdk, EnvironmentModel defaultEnvironment) {
        this.environmentsDao = environmentsDao;
        this.sdk = sdk;
        this.defaultEnvironment = defaultEnvironment;
        signedIn.setValue(sdk.isAuthenticated());
    }

    /** The environment of this app variant when none was chosen; null when the variant has none. */
    public EnvironmentModel getDefaultEnvironment() {
        return defaultEnvironment;
    }

    public EnvironmentModel resolveEnvironment(String name, String url, String minVersion, boolean forceLocalLogin, String forceSsoId) {
        EnvironmentModel environment = new EnvironmentModel(name, url, minVersion, forceLocalLogin, forceSsoId);
        save(environment);
        return environment;
    }

    /** Replaces the current environment (when there is one) by the edited one. */
    public EnvironmentModel updateEnvironment(EnvironmentModel current, String name, String url, String minVersion,
                                              boolean forceLocalLogin, String forceSsoId) {
        if (current != null) {
            ExecutorProvider.backgroundExecutor().execute(() -> environmentsDao.delete(current));
        }
        return resolveEnvironment(name, url, minVersion, forceLocalLogin, forceSsoId);
    }

    public void save(EnvironmentModel environment) {
        ExecutorProvider.backgroundExecutor().execute(() -> environmentsDao.insert(environment));
    }

    /** The saved environments, by name. */
    public LiveData<List<EnvironmentModel>> getEnvironments() {
        return environmentsDao.observeAll();
    }

    public void remove(EnvironmentModel environment) {
        ExecutorProvider.backgroundExecutor().execute(() -> environmentsDao.delete(environment));
    }

    /**
     * True when a session is already signed in to this instance, so it goes on without a new
     * login.
     */
    public boolean handleExistingLogin(String url, boolean forceLocalLogin, String forceSsoId) {
        String host = Uri.parse(url).getHost();
        boolean resumed = sdk.isAuthenticated() && host != null && host.equalsIgnoreCase(sdk.getEnvironmentHost());
        if (resumed) {
            signedIn.setValue(true);
        }
        return resumed;
    }

    public boolean isSignedIn() {
        return sdk.isAuthenticated();
    }

    /** Reads the session state again, for the screens that observe it. */
    public void refresh() {
        signedIn.setValue(sdk.isAuthenticated());
    }

    /** Whether a session is signed in, as the authorization state. */
    public LiveData<AuthState> observeSessionState() {
        return Transformations.map(signedIn, isSignedIn -> isSignedIn ? AuthState.Authorized : AuthState.UnAuthorized);
    }

    /** True once the session is signed out. */
    public LiveData<Boolean> observeSession() {
        return Transformations.map(signedIn, isSignedIn -> !isSignedIn);
    }

    public void setLoading(boolean isLoading) {
        loading.setValue(isLoading);
    }
}
