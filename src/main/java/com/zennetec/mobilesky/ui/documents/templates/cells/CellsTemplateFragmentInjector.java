/*
 * Writes each dependency of CellsTemplateFragment straight into its package-private fields, one
 * static setter per field, which is why it sits in the same package. The setters must run before
 * the fragment's onCreate, because loading there reads networkState, and before onCreateView,
 * which uses cellsHelper and propertiesProvider.
 */
package com.zennetec.mobilesky.ui.documents.templates.cells;

import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.utils.IntentFactory;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.analytics.AnalyticsTracker;

import app.deeplink.MobileDeepLinkParser;
import app.deeplink.LinkRouter;

import app.link.LinkSpanFactory;

import app.common.NetworkMonitor;

import helpers.CellsHelper;
import extras.ExtraHelper;
import media.ScrollGestureListener;
import app.theme.ThemeColors;
import com.zennetec.storage.FileVault;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import cache.MediaCache;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Field injection for fragments of type 'CellsTemplateFragment'.
 */
public final class CellsTemplateFragmentInjector {

    /**
     * The provider itself is stored, not its value; the fragment calls get() at each analytics
     * event and skips tracking when it yields null.
     */
    public static void setAnalyticsProvider(
            CellsTemplateFragment instance, Provider<AnalyticsTracker> p) {
        instance.analyticsProvider = p;
    }

    /**
     * Assigns linkSpanFactory, which setupRecyclerView hands to the adapter.
     */
    public static void setConfigHelper(CellsTemplateFragment instance, LinkSpanFactory p) {
        instance.linkSpanFactory = p;
    }

    public static void setNetworkState(CellsTemplateFragment instance, NetworkMonitor p) {
        instance.networkState = p;
    }

    public static void setDocumentRepository(
            CellsTemplateFragment instance, DocumentRepository p) {
        instance.documentRepository = p;
    }

    /**
     * The fragment resolves this once, when it builds the adapter.
     */
    public static void setDocumentIdProvider(
            CellsTemplateFragment instance, Provider<String> p) {
        instance.documentIdProvider = p;
    }

    public static void setExtraHelper(CellsTemplateFragment instance, ExtraHelper p) {
        instance.extraHelper = p;
    }

    public static void setStorage(CellsTemplateFragment instance, FileVault p) {
        instance.storage = p;
    }

    /**
     * Must be set before onCreateView, which attaches the helper to the layout.
     */
    public static void setCellsHelper(CellsTemplateFragment instance, CellsHelper p) {
        instance.cellsHelper = p;
    }

    public static void setIntentFactory(CellsTemplateFragment instance, IntentFactory p) {
        instance.intentFactory = p;
    }

    /**
     * Assigns linkRouter, passed on to the adapter.
     */
    public static void setSettingsStore(CellsTemplateFragment instance, LinkRouter p) {
        instance.linkRouter = p;
    }

    /**
     * Assigns linkHandler, passed on to the adapter.
     */
    public static void setMediaLoader(CellsTemplateFragment instance, LinkHandler p) {
        instance.linkHandler = p;
    }

    /**
     * Assigns deepLinkParser, passed on to the adapter.
     */
    public static void setTemplateRenderer(
            CellsTemplateFragment instance, MobileDeepLinkParser p) {
        instance.deepLinkParser = p;
    }

    public static void setMediaCache(CellsTemplateFragment instance, MediaCache p) {
        instance.mediaCache = p;
    }

    /**
     * Without this client, the fragment's download method throws.
     */
    public static void setRestClient(CellsTemplateFragment instance, ServerPropertiesApi p) {
        instance.restClient = p;
    }

    public static void setPropertiesProvider(
            CellsTemplateFragment instance, Provider<ServerPropertiesStore> p) {
        instance.propertiesProvider = p;
    }

    public static void setSdk(CellsTemplateFragment instance, ServiceNowSdk p) {
        instance.sdk = p;
    }

    public static void setGestureListener(
            CellsTemplateFragment instance, ScrollGestureListener p) {
        instance.gestureListener = p;
    }

    /**
     * Assigns themeColors, used for the adapter and the phone dialog's primary color.
     */
    public static void setPhoneInfo(CellsTemplateFragment instance, ThemeColors p) {
        instance.themeColors = p;
    }

    public static void setDocumentContext(CellsTemplateFragment instance, String p) {
        instance.documentContext = p;
    }
}
