package app.document.ui;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata;
import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteContext;
import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.support.R;

import java.util.List;

import javax.inject.Provider;

import app.chartreport.ChartReportRepository;
import app.chartreport.EmptyStateRepository;
import app.chartreport.FavoritesRepository;
import app.livedata.ObservableState;
import app.ui.fragment.BaseSelreVanViewModel;
import logging.Logger;
import session.api.ClientSession;

/**
 * A document screen that can be saved to the user's saved screens. The bookmark shows for a
 * document with an id, is enabled while online, and tells whether the document is saved. Saving
 * first asks for a name, offering the screen's title.
 */
public class DocumentFavoritesViewModel extends BaseSelreVanViewModel {
    private final MutableLiveData<Boolean> favoriteFlag = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> favoriteEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> favoriteStatus = new MutableLiveData<>(false);
    private final ObservableState<String> noFavoriteMessage = new ObservableState<>();
    private final ObservableState<Integer> errorMessageRes = new ObservableState<>();
    private final ObservableState<String> successMessage = new ObservableState<>();

    public DocumentFavoritesViewModel(Application application, DocumentRepository documentRepository,
                                      ServiceNowSdk serviceNow, OfflineModeManager offlineModeManager,
                                      LinkHandler linkHandler, Provider<AnalyticsTracker> analyticsTracker,
                                      Provider<ServerPropertiesStore> serverProperties,
                                      ChartReportRepository chartReportRepository,
                                      FavoritesRepository favoritesRepository,
                                      Provider<EmptyStateRepository> emptyStateRepository,
                                      ClientSession clientSession) {
        super(application, documentRepository, serviceNow, offlineModeManager, linkHandler,
                analyticsTracker, serverProperties, chartReportRepository, favoritesRepository,
                emptyStateRepository, clientSession);
    }

    /** Whether the bookmark shows at all. */
    public LiveData<Boolean> getFavoriteFlag() {
        return favoriteFlag;
    }

    public LiveData<Boolean> getFavoriteEnabled() {
        return favoriteEnabled;
    }

    /** Whether the document is saved. */
    public LiveData<Boolean> getFavoriteStatus() {
        return favoriteStatus;
    }

    /** Asks for a name to save the screen under, offering the given one. */
    public LiveData<String> getNoFavoriteMessage() {
        return noFavoriteMessage;
    }

    public LiveData<Integer> getErrorMessageRes() {
        return errorMessageRes;
    }

    /** The name the screen was just saved under. */
    public LiveData<String> getSuccessMessage() {
        return successMessage;
    }

    @Override
    public void bindTemplate(TemplateModel template) {
        super.bindTemplate(template);
        onDocumentRefreshed();
    }

    public void onDocumentRefreshed() {
        boolean hasDocument = favoriteScreen && getDocumentId() != null && favoritesRepository != null;
        favoriteFlag.setValue(hasDocument);
        favoriteEnabled.setValue(hasDocument && !offlineModeManager.isOfflineNow());
        favoriteStatus.setValue(hasDocument && favoritesRepository.findFavorite(getDocumentId()) != null);
        if (hasDocument && Boolean.TRUE.equals(favoriteStatus.getValue())) {
            favoritesRepository.notifyFavoriteScreenFetched();
        }
    }

    /** A saved screen is removed at once; an unsaved one first asks for its name. */
    public void toggleFavorite() {
        FavoriteModel favorite = favoritesRepository.findFavorite(getDocumentId());
        if (favorite == null) {
            noFavoriteMessage.setValue(getScreenName());
            return;
        }
        disposables.add(favoritesRepository.removeFavorite(favorite).subscribe(
                () -> favoriteStatus.setValue(false),
                error -> onFavoriteError(error, R.string.favorite_remove_error)));
    }

    /** The screen's title: its template's title or name, else the name of its document. */
    private String getScreenName() {
        TemplateModel template = getTemplate();
        if (template instanceof BaseTemplateModel && ((BaseTemplateModel) template).getTitle() != null) {
            return ((BaseTemplateModel) template).getTitle();
        }
        if (template != null && template.getName() != null) {
            return template.getName();
        }
        DocumentMetadata metadata = documentRepository.getDocumentMetadata(getDocumentId());
        return metadata != null ? metadata.getName() : null;
    }

    /** A screen without a document has nothing to save. */
    public void addScreenToFavorites(String name) {
        if (getDocumentId() == null) {
            return;
        }
        FavoriteContext context = new FavoriteContext(documentContext, null);
        disposables.add(favoritesRepository.addFavorite(getDocumentId(), name, context).subscribe(
                added -> {
                    favoriteStatus.setValue(true);
                    successMessage.setValue(name);
                },
                error -> onFavoriteError(error, R.string.favorite_save_error)));
    }

    private void onFavoriteError(Throwable error, int messageRes) {
        Logger.error(error, "Favorites Flow: request failed");
        errorMessageRes.setValue(messageRes);
    }

    /** Whether the screen offers saving at all; screens that never say so do. */
    private boolean favoriteScreen = true;
    /** The record the screen's attachments are uploaded to. */
    private String tableName;
    private String tableSysId;
    private String encryptionContext;

    public void setIsFavoriteScreen(Boolean isFavoriteScreen) {
        favoriteScreen = Boolean.TRUE.equals(isFavoriteScreen);
        onDocumentRefreshed();
    }

    public void setDocument(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentContext(String documentContext) {
        this.documentContext = documentContext;
    }

    /** Takes the params the screen was opened with and works out the bookmark again. */
    @SuppressWarnings("unchecked")
    public void updateFromParams(List<? extends ParamValue<?>> params, String favoriteId) {
        requestParams = (List<ParamValue<?>>) params;
        onDocumentRefreshed();
    }

    /** The params the screen's request is filtered by. */
    public List<? extends ParamValue<?>> getFilterParams2() {
        return requestParams;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTableSysId() {
        return tableSysId;
    }

    public String getEncryptionContext() {
        return encryptionContext;
    }

    /** A read-only screen can't be saved; lists that open read-only say so. */
    public boolean isReadOnly() {
        return false;
    }
}
