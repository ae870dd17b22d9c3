package app.form.screen;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen;
import com.zennetec.mobilesky.ui.theming.ThemeHelper;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.rest.models.actions.AlertModel;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem;
import com.zennetec.sdk.rest.models.application.report.documents.templates.ScreenAlertModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.form.FormScreenTemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.form.FormSegmentItem;
import com.zennetec.sdk.rest.models.application.report.documents.templates.form.SegmentedControl;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.general.IconModel;
import com.zennetec.sdk.rest.models.sgv.ItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import app.chartreport.ChartReportRepository;
import app.chartreport.EmptyStateRepository;
import app.chartreport.FavoritesRepository;
import app.document.ui.DocumentFavoritesViewModel;
import qb.AlertsFragment;
import session.api.ClientSession;

/**
 * The view model of a form screen. It opens the form by id, or from a document or template it is
 * given, and keeps what the screen shows of it: the pages (tabs or segments), the focused page,
 * the bookmark, and the form's alert.
 */
public class FormScreenViewModel extends DocumentFavoritesViewModel {

    /** Runs the form's actions through the ActionManager of the attached screen. */
    public class ActionRepository {
        public void executeAction(ActionModel action, String label, String documentId, String alpId) {
            if (actionManager != null) {
                actionManager.performAction(action, label, documentId, alpId, masterItemId);
            }
        }
    }

    private final ActionRepository repository = new ActionRepository();
    private final MutableLiveData<ScreenAlertModel> screenAlert = new MutableLiveData<>();
    private final MutableLiveData<ActionButtonModel> alertAction = new MutableLiveData<>();
    private final MutableLiveData<Boolean> alertMenuVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> alertBadgeVisible = new MutableLiveData<>(false);

    private String masterItemId;
    private int focusedIndex;
    private boolean headerAnnounced;
    private boolean tabsOutdated;
    private boolean screenResumed;
    private boolean alertShown;

    public FormScreenViewModel(Application application, DocumentRepository documentRepository,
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

    /*
     * Loading
     */

    /** Fetches the form of the document. */
    public void loadInteractive(String documentId, List<ParamValue<?>> params, String documentContext,
                                String previousDocumentId, String masterItemId, String favoriteId,
                                Bundle launchOptions) {
        this.documentContext = documentContext;
        this.masterItemId = masterItemId;
        loadDocument(documentId, paramsOrEmpty(params), null, null, true);
    }

    /** Shows the form a document the instance sent whole. */
    public void loadFromDocument(FullDocumentNetworkModel document, String documentId, List<ParamValue<?>> params,
                                 String documentContext, String previousDocumentId, String masterItemId,
                                 String groupId, String favoriteId) {
        loadFromTemplate(document.getTemplate(), documentId, params, documentContext, previousDocumentId,
                masterItemId, groupId, favoriteId);
    }

    /** Shows a form given whole; pulling to refresh fetches it again when it has a document id. */
    public void loadFromTemplate(TemplateModel template, String documentId, List<ParamValue<?>> params,
                                 String documentContext, String previousDocumentId, String masterItemId,
                                 String groupId, String favoriteId) {
        this.documentContext = documentContext;
        this.masterItemId = masterItemId;
        loadTemplate(documentId, paramsOrEmpty(params), null, null);
        bindTemplate(template);
    }

    /** The pages are built again too, the next time the screen shows. */
    @Override
    public void refresh() {
        tabsOutdated = true;
        super.refresh();
    }

    @Override
    public void bindTemplate(TemplateModel template) {
        super.bindTemplate(template);
        FormScreenTemplateModel form = getForm();
        alertShown = false;
        alertMenuVisible.setValue(form != null && form.getScreenAlert() != null && form.getAlertIcon() != null);
        alertBadgeVisible.setValue(form != null && form.getScreenAlert() != null);
        showAlertIfDue();
    }

    public LiveData<TemplateModel> getTemplateLiveData() {
        return getTemplateData();
    }

    /** Whether the form is being fetched (pulling to refresh shows it). */
    public LiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    public ActionRepository getRepository() {
        return repository;
    }

    /** The title of the form, else the title the screen was opened with. */
    public String getScreenTitle() {
        FormScreenTemplateModel form = getForm();
        return form != null && form.getTitle() != null ? form.getTitle() : getTitle();
    }

    /** The name of the form, or null before it is loaded. */
    public String getFormName() {
        FormScreenTemplateModel form = getForm();
        return form != null ? form.getName() : null;
    }

    /*
     * Pages, tabs and segments
     */

    public int getFocusedIndex() {
        return focusedIndex;
    }

    public void setFocusedIndex(int focusedIndex) {
        this.focusedIndex = focusedIndex;
    }

    public boolean shouldRefreshTabs() {
        return tabsOutdated;
    }

    public void onTabsRefreshed() {
        tabsOutdated = false;
    }

    public boolean isSegmentedForm() {
        FormScreenTemplateModel form = getForm();
        return form != null && form.getSegmentedControl() != null
                && form.getSegmentItems() != null && !form.getSegmentItems().isEmpty();
    }

    /** The sticky segment, shown apart before the others; null when there is none. */
    public FormSegmentItem getHeaderSegmentItem() {
        for (FormSegmentItem segment : getSegments()) {
            if (segment.getIsSticky()) {
                return segment;
            }
        }
        return null;
    }

    public boolean isHeaderSegmentEnabled() {
        return getHeaderSegmentItem() != null;
    }

    /** The segments of the list, that is all but the header segment. */
    public List<SGVItem> getSegmentItems() {
        List<SGVItem> items = new ArrayList<>(getSegments());
        items.remove(getHeaderSegmentItem());
        return items;
    }

    public List<ItemView> getSegmentItemViews() {
        SegmentedControl control = getForm() != null ? getForm().getSegmentedControl() : null;
        return control != null ? new ArrayList<>(control.getSegmentItemViews()) : new ArrayList<>();
    }

    public ItemView getItemView(String viewId) {
        for (ItemView view : getSegmentItemViews()) {
            if (view.getId() != null && view.getId().equals(viewId)) {
                return view;
            }
        }
        return null;
    }

    /** All segments, the header segment included. */
    public int getSegmentCount() {
        return getSegments().size();
    }

    /** The minimum width of a segment, in pixels. */
    public int getSegmentWidth(Context context) {
        return toPixels(context, getForm().getSegmentedControl().getSegmentMinimumWidthInDP());
    }

    /** The height of a segment, in pixels. */
    public int getSegmentHeight(Context context) {
        return toPixels(context, getForm().getSegmentedControl().getSegmentHeightInDP());
    }

    /** Segments are outlined in the theme's primary colour... */
    public String getSegmentBorderColor(Map<String, String> themeColors) {
        return themeColors.get(ThemeHelper.PRIMARY);
    }

    /** ...and filled with its secondary colour. */
    public String getSegmentBackgroundColor(Map<String, String> themeColors) {
        return themeColors.get(ThemeHelper.SECONDARY);
    }

    public boolean isHeaderAnnounced() {
        return headerAnnounced;
    }

    public void setHeaderAnnounced(boolean headerAnnounced) {
        this.headerAnnounced = headerAnnounced;
    }

    /*
     * Screen state
     */

    public void onScreenResumed(TemplateModel template) {
        screenResumed = true;
        showAlertIfDue();
    }

    public void onScreenPaused() {
        screenResumed = false;
    }

    /** The options menu was built again: its items get the current bookmark and alert state. */
    public void onOptionsMenuCreated() {
        onDocumentRefreshed();
        alertMenuVisible.setValue(alertMenuVisible.getValue());
        alertBadgeVisible.setValue(alertBadgeVisible.getValue());
    }

    /*
     * Bookmark, under the names the form screen uses
     */

    public LiveData<Boolean> getFavoriteVisible() {
        return getFavoriteFlag();
    }

    public LiveData<Boolean> getIsFavorite() {
        return getFavoriteStatus();
    }

    public LiveData<String> getFavoriteNameInput() {
        return getNoFavoriteMessage();
    }

    public LiveData<Integer> getFavoriteError() {
        return getErrorMessageRes();
    }

    public LiveData<String> getFavoriteSaved() {
        return getSuccessMessage();
    }

    public void saveFavorite(String name) {
        addScreenToFavorites(name);
    }

    /*
     * The form's alert
     */

    public LiveData<ScreenAlertModel> getScreenAlert() {
        return screenAlert;
    }

    /** The alert's action, to run without showing the alert again. */
    public LiveData<ActionButtonModel> getAlertAction() {
        return alertAction;
    }

    public LiveData<Boolean> getAlertMenuVisible() {
        return alertMenuVisible;
    }

    /** The badge shows until the alert has been opened or its action has run. */
    public LiveData<Boolean> getAlertBadgeVisible() {
        return alertBadgeVisible;
    }

    public IconModel getAlertIcon() {
        FormScreenTemplateModel form = getForm();
        return form != null ? form.getAlertIcon() : null;
    }

    /** The alert shows once per load, while the screen is in front. */
    public boolean shouldShowAlert() {
        return screenResumed && !alertShown;
    }

    public void onAlertShown() {
        alertShown = true;
    }

    public void onAlertActionPerformed() {
        alertBadgeVisible.setValue(false);
    }

    /**
     * The alert icon was tapped: the ALERTS screen lists the form's alert (that of the given form,
     * else of the form shown), which now counts as seen. An alert with nothing to read runs its
     * primary button's action instead.
     */
    public void openAlerts(TemplateModel template) {
        FormScreenTemplateModel form = template instanceof FormScreenTemplateModel
                ? (FormScreenTemplateModel) template : getForm();
        ScreenAlertModel alert = form != null ? form.getScreenAlert() : null;
        if (alert == null || actionManager == null) {
            return;
        }
        if (alert.getMessage() == null && alert.getPrimaryButton() != null) {
            alertAction.setValue(alert.getPrimaryButton());
            return;
        }
        alertBadgeVisible.setValue(false);
        AlertModel alertModel = new AlertModel(alert.getName(), alert.getMessage(), AlertModel.AlertType.info);
        actionManager.openDestination(DestinationFactory.create(StaticDestinationScreen.Type.ALERTS,
                AlertsFragment.createArgs(alertModel, masterItemId)));
    }

    private void showAlertIfDue() {
        FormScreenTemplateModel form = getForm();
        if (form != null && form.getScreenAlert() != null && shouldShowAlert()) {
            screenAlert.setValue(form.getScreenAlert());
        }
    }

    private FormScreenTemplateModel getForm() {
        TemplateModel template = getTemplate();
        return template instanceof FormScreenTemplateModel ? (FormScreenTemplateModel) template : null;
    }

    private List<FormSegmentItem> getSegments() {
        FormScreenTemplateModel form = getForm();
        return form != null && form.getSegmentItems() != null ? form.getSegmentItems() : Collections.emptyList();
    }

    private static List<ParamValue<?>> paramsOrEmpty(List<ParamValue<?>> params) {
        return params != null ? params : new ArrayList<>();
    }

    private static int toPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
