/*
 * Static setters that copy four dependencies into fields of a ParameterActivity, one field per
 * method, with no null checks or ordering rules between them.
 */
package app.di3;

import dagger.MembersInjector;

import com.zennetec.mobilesky.parameter.ParameterActivity;
import com.zennetec.mobilesky.ui.offline.OfflineSnackbarLifecycleObserver;
import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.sdk.analytics.AnalyticsTracker;

import javax.inject.Provider;

import androidx.lifecycle.ViewModelProvider.Factory;

/**
 * Implementation for the members injector.
 */
public final class ParameterActivityMembersInjector {
    /**
     * The AnalyticsTracker arrives as a Provider and is stored unresolved, so the activity decides
     * when to call get().
     */
    public static void injectAnalyticsHandler(final ParameterActivity instance, final Provider<AnalyticsTracker> appseeAnalyticsTracker) {
        instance.appseeAnalyticsTracker = appseeAnalyticsTracker;
    }

    public static void injectOfflineObserver(final ParameterActivity instance, final OfflineSnackbarLifecycleObserver offlineSnackbarObserver) {
        instance.offlineSnackbarObserver = offlineSnackbarObserver;
    }

    public static void injectSecurityPolicy(final ParameterActivity instance, final SecurityPolicy securityPolicy) {
        instance.securityPolicy = securityPolicy;
    }

    /**
     * Despite the method name, this sets the activity's viewModelFactory, an androidx
     * ViewModelProvider.Factory.
     */
    public static void injectPreferences(final ParameterActivity instance, final Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
