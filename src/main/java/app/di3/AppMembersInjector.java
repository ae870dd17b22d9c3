/*
 * Each static method assigns one dependency to one field of a ParameterFragment and does nothing
 * else. None of them reads another field or checks for null, so they can run in any order, and a
 * repeated call overwrites the earlier value. Method names do not match the fields they set:
 * injectSdk fills pageTracker, and injectLogger fills viewModelFactory.
 */
package app.di3;

import dagger.MembersInjector;

import app.theme.ThemeColors;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.storage.FileVault;

import javax.inject.Provider;

import common.SnackbarDisplayManager;

import adapter.ParameterPageAdapter;

import androidx.lifecycle.ViewModelProvider.Factory;

import permissions.PermissionHelper;

/**
 * Implementation for the members injector.
 */
public final class AppMembersInjector {
    /**
     * Stores the Provider wrapper rather than a resolved EnvironmentSettings, so resolution is
     * left to whenever the fragment calls get() on pageTracker.
     */
    public static void injectSdk(final ParameterFragment instance, final Provider<EnvironmentSettings> environmentSettingsProvider) {
        instance.pageTracker = environmentSettingsProvider;
    }

    /**
     * As with injectSdk, the AnalyticsTracker stays wrapped in its Provider and lands in
     * adapterEventSource unresolved.
     */
    public static void injectAnalytics(final ParameterFragment instance, final Provider<AnalyticsTracker> analyticsTrackerProvider) {
        instance.adapterEventSource = analyticsTrackerProvider;
    }

    public static void injectStorage(final ParameterFragment instance, final FileVault fileVault) {
        instance.fileVault = fileVault;
    }

    public static void injectMobileSky(final ParameterFragment instance, final OfflineModeManager offlineModeTracker) {
        instance.offlineModeTracker = offlineModeTracker;
    }

    public static void injectLinks(final ParameterFragment instance, final ParameterPageAdapter parameterPageAdapter) {
        instance.parameterPageAdapter = parameterPageAdapter;
    }

    public static void injectController(final ParameterFragment instance, final ParameterPerformanceTracker parameterPerformanceTracker) {
        instance.parameterPerformanceTracker = parameterPerformanceTracker;
    }

    public static void injectWebSession(final ParameterFragment instance, final PermissionHelper permissionFacade) {
        instance.permissionFacade = permissionFacade;
    }

    public static void injectPreferences(final ParameterFragment instance, final SnackbarDisplayManager snackbarDisplayManager) {
        instance.snackbarDisplayManager = snackbarDisplayManager;
    }

    public static void injectNavigator(final ParameterFragment instance, final ThemeColors themeColors) {
        instance.themeColors = themeColors;
    }

    public static void injectSettings(final ParameterFragment instance, final errors.UiRulesErrorHandler uiRulesErrorHandler) {
        instance.uiRulesErrorHandler = uiRulesErrorHandler;
    }

    /**
     * Factory here is the androidx ViewModelProvider.Factory imported above, not Dagger's Factory
     * interface.
     */
    public static void injectLogger(final ParameterFragment instance, final Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
