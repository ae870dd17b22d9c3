/*
 * Application entry point that builds the dependency graph, exposes a few static shortcuts into
 * it, and answers the edit-text policy query from the SDK preferences. On creation it injects its
 * members and then starts a security provider update whose outcome is only logged.
 */
package com.zennetec.mobilesky;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.zennetec.mobilesky.utils.BundleCache;
import com.zennetec.mobilesky.utils.SecurityProviderUpdater;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.mam.ui.views.EditText;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.injection.BaseApplication;
import logging.Logger;

public class SkyNowApp extends BaseApplication implements EditText.PolicyProvider {

    private static void logSecurityProviderFailure(Throwable throwable) throws Throwable {
        Logger.log("Failed to update security provider: " + throwable.getMessage());
    }

    @Override
    public boolean isPolicyEnabled() {
        // Returns false when there is no SDK instance or no preferences, so the policy defaults to
        // off.
        ServiceNowSdk sdk = ServiceNowSdk.getInstance();
        if (sdk != null && sdk.getPreferences() != null) {
            return sdk.getPreferences().isEditTextPolicyEnabled();
        } else {
            return false;
        }
    }

    SecurityProviderUpdater securityProviderUpdater;

    /**
     * Gets the settings for this application.
     */
    public static BundleCache getSettings() {
        // The static getters cast the base class's shared instance to this class and read from its
        // built component.
        return ((SkyNowApp) instance).appComponent.getBundleCache();
    }

    @Deprecated
    public static LiveData<Boolean> getOfflineStatus() {
        return ((SkyNowApp) instance).appComponent.getOfflineModeLiveData();
    }

    @Deprecated
    public static boolean isOffline() {
        return ((SkyNowApp) instance).appComponent.isOfflineMode();
    }

    protected AppComponent createComponent() {
        return AppComponentImpl.builder().application(this).build();
    }

    @SuppressLint("CheckResult")
    private void updateSecurityProvider() {
        // A successful result is passed to Logger.log; a failure logs only the throwable's
        // message.
        securityProviderUpdater.updateSecurityProvider().subscribe(Logger::log, SkyNowApp::logSecurityProviderFailure);
    }

    @Override
    public AppComponent getAppComponent() {
        // The component is created on the first request and reused afterwards.
        if (injectorHelper == null) {
            injectorHelper = createComponent();
        }
        return injectorHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Members must be injected before updateSecurityProvider, because that method reads the
        // injected securityProviderUpdater field.
        injectMembers();
        updateSecurityProvider();
    }


}
