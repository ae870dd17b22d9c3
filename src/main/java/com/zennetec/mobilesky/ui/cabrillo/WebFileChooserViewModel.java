/*
 * Adds WebView file-chooser handling to a document favourites view model. It keeps the page URL,
 * display name, file path, a pending flag and the WebView's chooser callback. While a callback is
 * set, startTransfer hands the chosen file to the WebView as a single file Uri instead of running
 * the inherited transfer, and clearPending cancels the chooser by sending null. Each callback is
 * cleared after it is answered, so it is answered at most once. Without a callback, both methods
 * fall back to the parent behaviour.
 */
package com.zennetec.mobilesky.ui.cabrillo;

import android.app.Application;
import android.net.Uri;
import android.webkit.ValueCallback;

import app.chartreport.FavoritesRepository;
import app.chartreport.ChartReportRepository;
import app.chartreport.EmptyStateRepository;

import app.document.ui.DocumentFavoritesViewModel;

import exporting.ExportConfig;

import com.zennetec.sdk.analytics.AnalyticsTracker;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.general.UrlModel;

import javax.inject.Provider;

import session.api.ClientSession;

import java.io.File;
import java.util.List;

public class WebFileChooserViewModel extends DocumentFavoritesViewModel {
    private String url;
    private String displayName;
    private String filePath;
    private boolean chooserPending;
    /**
     * Chooser callback from the WebView. It is set to null after each answer, so later calls take
     * the inherited path.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private Provider<ServerPropertiesStore> propertiesProvider;

    public WebFileChooserViewModel(Application app, DocumentRepository repository,
                                   ServiceNowSdk sdk,
                                   OfflineModeManager offlineModeManager, LinkHandler linkHandler,
                                   Provider<AnalyticsTracker> analyticsTracker,
                                   Provider<ServerPropertiesStore> propertiesStore,
                                   ChartReportRepository chartReportRepository,
                                   FavoritesRepository favoritesRepository,
                                   ExportConfig reportExportConfig,
                                   Provider<EmptyStateRepository> emptyStateRepository,
                                   AnalyticsTracker reportTracker,
                                   ClientSession clientSession) {
        super(app, repository, sdk, offlineModeManager, linkHandler, analyticsTracker, propertiesStore,
                chartReportRepository,
                favoritesRepository, emptyStateRepository, clientSession);
        // Kept as a Provider so isOfflineMode reads the current store each time it is called.
        this.propertiesProvider = propertiesStore;
    }

    String getDisplayName() {
        return displayName;
    }

    boolean isOfflineMode() {
        // A missing properties store counts as offline, as does a store that has offline mode
        // enabled.
        return propertiesProvider.get() == null
                || propertiesProvider.get().isOfflineModeEnabled();
    }

    @Override
    public void clearPending() {
        if (filePathCallback != null) {
            // Sending null tells the WebView that the chooser was cancelled.
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else {
            super.clearPending();
        }
    }

    void setChooserPending(boolean value) {
        this.chooserPending = value;
    }

    @Override
    protected void startTransfer(String absoluteFilePath, String displayName, UrlModel model) {
        if (filePathCallback != null) {
            Uri[] path = new Uri[1];
            File selectedFile = new File(absoluteFilePath);
            path[0] = Uri.fromFile(selectedFile);
            filePathCallback.onReceiveValue(path);
            filePathCallback = null;
        } else {
            super.startTransfer(absoluteFilePath, displayName, model);
        }
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    void setFilePathCallback(ValueCallback<Uri[]> callback) {
        this.filePathCallback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    void setDisplayName(String name) {
        this.displayName = name;
    }

    boolean isChooserPending() {
        return chooserPending;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public List<? extends ParamValue<?>> getFilterParams2() {
        return null;
    }
}
