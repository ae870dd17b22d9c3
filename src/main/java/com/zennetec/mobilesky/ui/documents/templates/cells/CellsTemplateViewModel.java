/*
 * A view model for a cells template screen, built on DocumentPresenter and its templateData. A
 * document is loaded through refresh: it sets loading, fetches on an io thread and publishes the
 * template on the main thread. A template given directly is published at once and starts no fetch.
 * refreshDocument maps onto the same refresh. After each write-back, finishEvent is set to true.
 * The actions-visible flag, the loading flag and the pending attachment are simple holders that
 * the screen sets and observes.
 */
package com.zennetec.mobilesky.ui.documents.templates.cells;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.document.ui.DocumentPresenter;
import app.livedata.ObservableState;

import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.cells.CellsTemplateModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;

/**
 * The view model of a cells template screen: loads the template of a document (or shows a given
 * one), and holds the loading, actions-visible and pending-rename state. A finished write-back is
 * published as the finish event, so an embedding form can refresh.
 */
public class CellsTemplateViewModel extends DocumentPresenter {
    private final DocumentRepository documentRepository;
    /**
     * Set to true after each writeBack.
     */
    private final ObservableState<Boolean> finishEvent = new ObservableState<>();
    private final MutableLiveData<Boolean> actionsVisible = new MutableLiveData<>(false);
    /**
     * Starts false; refresh sets it true before the fetch and back to false on either outcome.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /**
     * Holds a rename between the attachment action and the entry of the new name; it is only set
     * or read here.
     */
    private PendingAttachment pendingAttachment;
    private String documentId;
    /**
     * Never null: it starts empty, and loadDocumentTemplate substitutes an empty list for null
     * parent params.
     */
    private List<ParamValue<?>> params = new ArrayList<>();
    private String documentContext;

    public CellsTemplateViewModel(Application application, DocumentRepository documentRepository) {
        super(application);
        this.documentRepository = documentRepository;
    }

    public LiveData<TemplateModel> getTemplateModel() {
        // Exposes the superclass's templateData, which both load paths and refresh publish into.
        return templateData;
    }

    public ObservableState<Boolean> getFinishEvent() {
        return finishEvent;
    }

    /** Loads the template of the document, with the parent's params and the display context. */
    public void loadDocumentTemplate(String documentId, String parentDocumentId, List<ParamValue<?>> parentParams,
                                     String documentContext, String previousDocumentId, String destinationId,
                                     String masterItemId, boolean parentHeaderShown) {
        // The id, params and context are stored first because refresh reads all three from the
        // fields.
        this.documentId = documentId;
        this.params = parentParams != null ? parentParams : new ArrayList<>();
        this.documentContext = documentContext;
        refresh();
    }

    /** Shows the given template, which needs no loading. */
    public void loadTemplate(CellsTemplateModel template, String parentDocumentId, List<ParamValue<?>> parentParams,
                             String documentContext, String previousDocumentId, String destinationId,
                             boolean parentHeaderShown) {
        // documentId is left untouched, so refresh only fetches if an earlier loadDocumentTemplate
        // set one.
        this.documentContext = documentContext;
        // setValue is LiveData's main-thread setter, so this must be called on the main thread.
        templateData.setValue(template);
    }

    /** Loads the document's template again; a screen built from a template alone keeps it. */
    public void refresh() {
        // With no document id there is nothing to fetch, so the current template and loading flag
        // stay as they are.
        if (documentId == null) {
            return;
        }
        setLoading(true);
        // The subscription is added to the superclass's disposables.
        disposables.add(documentRepository.fetchRedirectedTemplate(documentId, params, documentContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(template -> {
                    // The template is published and loading is cleared on the main thread, where
                    // setValue must run.
                    templateData.setValue(template);
                    setLoading(false);
                }, error -> {
                    // On failure the error is logged and loading is cleared, while the last
                    // template stays shown.
                    Logger.e(error);
                    setLoading(false);
                }));
    }

    @Override
    public void refreshDocument() {
        refresh();
    }

    @Override
    public String getDocumentId() {
        return documentId;
    }

    @Override
    public void writeBack(ActionManager.WriteBackAction action, boolean showProgress) {
        // super.writeBack runs first, and finishEvent is set right after, whether or not that
        // write has finished.
        super.writeBack(action, showProgress);
        finishEvent.setValue(true);
    }

    public LiveData<Boolean> getActionsVisible() {
        return actionsVisible;
    }

    public void setActionsVisible(boolean visible) {
        actionsVisible.setValue(visible);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(boolean isLoading) {
        // setValue must run on the main thread; both refresh callbacks observe on it.
        loading.setValue(isLoading);
    }

    public PendingAttachment getPendingAttachment() {
        return pendingAttachment;
    }

    public void setPendingAttachment(PendingAttachment pendingAttachment) {
        this.pendingAttachment = pendingAttachment;
    }
}
