package app.document.ui;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennetec.mobilesky.ui.cabrillo.AttachmentViewModel;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import com.zennetec.mobilesky.ui.dynamic_menu.core.MenuEvent;
import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.general.UserModel;

import java.util.List;

import events.EventBus;

import logging.Logger;

/**
 * The view model behind a document screen. It keeps the screen's template and user, and runs the
 * screen's actions through an ActionManager bound to the fragment that attached last. Loading is
 * left to subclasses, through refreshDocument.
 */
public class DocumentPresenter extends AttachmentViewModel {

    /** What the screen was doing when it was recreated. */
    public enum PendingOperation {
        NONE,
        FILE_UPLOAD
    }

    /** Set once loadDocument has run, so a recreated view does not load again. */
    public boolean loaded;

    protected final MutableLiveData<TemplateModel> templateData = new MutableLiveData<>();
    protected final MutableLiveData<UserModel> user = new MutableLiveData<>(new UserModel());
    protected ActionManager actionManager;
    protected String documentTag;
    protected DynamicMenuNavigator navigator;
    private PendingOperation pendingOperation = PendingOperation.NONE;

    public DocumentPresenter(Application application) {
        super(application);
    }

    /** Binds the actions to the fragment now showing the document. */
    public void attachView(Fragment fragment, String tag) {
        documentTag = tag;
        if (actionManager == null) {
            actionManager = new ActionManager(fragment, tag);
        } else {
            actionManager.attachToFragment(fragment, tag);
        }
    }

    public void initialize(String tag, DynamicMenuNavigator navigator) {
        this.documentTag = tag;
        this.navigator = navigator;
    }

    public void loadDocument(String tag) {
        documentTag = tag;
        loaded = true;
        refreshDocument();
    }

    /** Loads the document again; a presenter that loads nothing leaves it empty. */
    public void refreshDocument() {
    }

    public ActionManager getActionManager() {
        return actionManager;
    }

    public LiveData<UserModel> getUser() {
        return user;
    }

    public LiveData<UserModel> getCurrentUser() {
        return user;
    }

    public LiveData<TemplateModel> getTemplateData() {
        return templateData;
    }

    public TemplateModel getTemplate() {
        return templateData.getValue();
    }

    public TemplateModel getCurrentTemplate() {
        return getTemplate();
    }

    public PendingOperation getPendingOperation() {
        return pendingOperation;
    }

    protected void setPendingOperation(PendingOperation pendingOperation) {
        this.pendingOperation = pendingOperation;
    }

    /** The percentage of the running upload; 100 once it is complete. */
    public LiveData<Integer> getUploadState() {
        return getProgress();
    }

    public void performAction(ActionModel action, List<? extends ParamValue<?>> params) {
        if (actionManager != null) {
            actionManager.performAction(action, null, getDocumentId(), null, null, params);
        }
    }

    public void handleActionButton(ActionModel action) {
        performAction(action, null);
    }

    public void writeBack(ActionManager.WriteBackAction action, boolean showProgress) {
        if (actionManager != null) {
            actionManager.executeWriteBack(action, showProgress);
        }
    }

    public void dispatchWriteBack(ActionManager.WriteBackAction action, boolean showProgress) {
        writeBack(action, showProgress);
    }

    public void onParamChanged(ParamValue<?> paramValue) {
        if (actionManager != null) {
            actionManager.onParamEntered(paramValue);
        }
    }

    public void onRefreshRequested() {
        refreshDocument();
    }

    /** Text typed into the document's search field; documents without one ignore it. */
    public void onInputChanged(String input) {
    }

    /** Events of the navigation menu; documents that don't react to them ignore them. */
    public void onMenuEvent(MenuEvent menuEvent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (actionManager != null) {
            actionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (actionManager != null) {
            actionManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRationaleDenied(int requestCode) {
        Logger.info("Permission rationale denied for request %d", requestCode);
    }

    /** The id of the document shown; null for a screen built from a template alone. */
    public String getDocumentId() {
        return null;
    }

    /** Set by AttachmentViewModelInjector for the custom-map screens. */
    public EventBus eventBus;

    public void setNavigator(DynamicMenuNavigator navigator) {
        this.navigator = navigator;
    }
}
