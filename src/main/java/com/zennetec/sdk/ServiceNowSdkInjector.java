/*
 * Assigns the package-private fields of ServiceNowSdk, one field per static method, which works
 * only because both classes share this package. Nothing here checks for null or for an earlier
 * value, so a later call replaces the field, and a field never set stays null for the getters in
 * ServiceNowSdk that read it.
 */
package com.zennetec.sdk;

import af.StartupTracker;

import be.NowChatForegroundNotifier;

import dagger.Lazy;
import dagger.MembersInjector;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import gj.ImpersonationState;

import h9.CrashReporter;

import java.util.List;

import javax.net.SocketFactory;

import app.common.AppLogger;
import app.common.CrashLogger;
import app.common.DataStore;

import pe.DeviceToken;

import app.ralmero.DatabaseBuilder;
import app.ralmero.RalmeRoKeyHasher;
import app.ralmero.SessionManager;

import xe.PreAuthService;

import com.zennetec.storage.Storage;
import com.zennetec.sdk.properties.PropertiesProvider;

/**
 * Injector for the fields of {@link ServiceNowSdk}; each static method sets one field.
 */
public final class ServiceNowSdkInjector
{
    public static void setConnectivityMonitor(ServiceNowSdk instance, DatabaseBuilder connectivityMonitor)
    {
        instance.connectivityMonitor = connectivityMonitor;
    }

    public static void setInterceptors(ServiceNowSdk instance, List<ImpersonationState> interceptors)
    {
        instance.interceptors = interceptors;
    }

    public static void setAccountStore(ServiceNowSdk instance, CrashReporter accountStore)
    {
        instance.accountStore = accountStore;
    }

    public static void setReporter(ServiceNowSdk instance, CrashLogger reporter)
    {
        instance.reporter = reporter;
    }

    public static void setDataStore(ServiceNowSdk instance, DataStore dataStore)
    {
        instance.dataStore = dataStore;
    }

    public static void setStorage(ServiceNowSdk instance, Storage storage)
    {
        instance.storage = storage;
    }

    public static void setFirebaseAnalytics(ServiceNowSdk instance, FirebaseAnalytics firebaseAnalytics)
    {
        instance.firebaseAnalytics = firebaseAnalytics;
    }

    public static void setGson(ServiceNowSdk instance, Gson gson)
    {
        instance.gson = gson;
    }

    /**
     * isInitialized returns this value unchanged; it stays false until this is called.
     */
    public static void setInitialized(ServiceNowSdk instance, boolean initialized)
    {
        instance.initialized = initialized;
    }

    /**
     * The public instance setter on ServiceNowSdk writes the same field, so whichever call runs
     * last wins; every isXBlocked check dereferences it and throws NullPointerException while it
     * is null.
     */
    public static void setCollectionPolicy(ServiceNowSdk instance, DeviceToken collectionPolicy)
    {
        instance.collectionPolicy = collectionPolicy;
    }

    /**
     * ServiceNowSdk.init calls methods on startupTracker right after initComponents, so this must
     * have run by then or init throws NullPointerException.
     */
    public static void setStartupTracker(ServiceNowSdk instance, StartupTracker startupTracker)
    {
        instance.startupTracker = startupTracker;
    }

    /**
     * getLazyComponent calls get on this on every call, so it must be set before that getter is
     * used.
     */
    public static void setLazyProvider(ServiceNowSdk instance, Lazy<NowChatForegroundNotifier> lazyProvider)
    {
        instance.lazyProvider = lazyProvider;
    }

    public static void setSessionManager(ServiceNowSdk instance, SessionManager sessionManager)
    {
        instance.sessionManager = sessionManager;
    }

    /**
     * isSecureStorageReady calls hasDbKey on this with no null check.
     */
    public static void setSecurityPolicy(ServiceNowSdk instance, RalmeRoKeyHasher securityPolicy)
    {
        instance.securityPolicy = securityPolicy;
    }

    public static void setSocketFactory(ServiceNowSdk instance, SocketFactory socketFactory)
    {
        instance.socketFactory = socketFactory;
    }

    /**
     * reportErrors adds logger and reporter to the list given to LogCollector, so an unset one is
     * passed as null.
     */
    public static void setLogger(ServiceNowSdk instance, AppLogger logger) {
        instance.logger = logger;
    }

    public static void setSessionId(ServiceNowSdk instance, String sessionId) {
        instance.sessionId = sessionId;
    }

    /**
     * logoutAndClear calls J on this provider after starting the logout chain, so it must be set
     * before any logout.
     */
    public static void setUserProperties(ServiceNowSdk instance, PropertiesProvider userProperties) {
        instance.userProperties = userProperties;
    }

    /**
     * fetchPreAuth calls this service with no null check.
     */
    public static void setPreAuthService(ServiceNowSdk instance, PreAuthService preAuthService) {
        instance.preAuthService = preAuthService;
    }
}
