package com.zennetec.mobilesky.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineClient;
import com.zennetec.sdk.offline.OfflineQueue;
import com.zennetec.sdk.offline.OutboxItem;
import com.zennetec.sdk.rest.models.actions.AlertModel;
import com.zennetec.sdk.rest.models.actions.ActionMetadataModel;
import com.zennetec.sdk.rest.models.application.report.documents.DocumentGson;
import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.sdk.rest.responces.AlertResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;

import app.selrevan.ItemFeedMapper;
import entities.OfflineWriteBackActionEntity;
import app.selrevan.SectionItemsResult;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;

/**
 * The documents and actions of the instance: their metadata from the user client, the full
 * documents received, and the requests that submit write-backs and parameter data.
 */
public class DocumentRepository {
    private final ServiceNowSdk sdk;
    private final Provider<ItemFeedMapper> itemFeedMapperProvider;
    private final Provider<OfflineClient> offlineClientProvider;
    private final Map<String, DocumentMetadata> documentsMetadata = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, ActionMetadataModel> actionsMetadata = new ConcurrentHashMap<>();
    private final Map<String, FullDocumentNetworkModel> documents = new ConcurrentHashMap<>();
    private final Map<String, MutableLiveData<SectionItemsResult>> sectionItems = new HashMap<>();

    public DocumentRepository(ServiceNowSdk sdk, Provider<ItemFeedMapper> itemFeedMapperProvider,
                              Provider<OfflineClient> offlineClientProvider) {
        this.sdk = sdk;
        this.itemFeedMapperProvider = itemFeedMapperProvider;
        this.offlineClientProvider = offlineClientProvider;
    }

    public void setDocumentsMetadata(List<DocumentMetadata> metadata) {
        documentsMetadata.clear();
        if (metadata != null) {
            for (DocumentMetadata document : metadata) {
                if (document.getId() != null) {
                    documentsMetadata.put(document.getId(), document);
                }
            }
        }
    }

    public void setActionsMetadata(List<ActionMetadataModel> metadata) {
        actionsMetadata.clear();
        if (metadata != null) {
            for (ActionMetadataModel action : metadata) {
                if (action.getId() != null) {
                    actionsMetadata.put(action.getId(), action);
                }
            }
        }
    }

    /** The documents of the user client, in its order. */
    public List<DocumentMetadata> getDocumentsMetadata() {
        synchronized (documentsMetadata) {
            return new ArrayList<>(documentsMetadata.values());
        }
    }

    /** Null when the user client has no such document. */
    public DocumentMetadata getDocumentMetadata(String documentId) {
        return documentId == null ? null : documentsMetadata.get(documentId);
    }

    public ActionMetadataModel getActionMetadata(String actionId) {
        return actionId == null ? null : actionsMetadata.get(actionId);
    }

    /** Keeps a document the server sent whole, so that opening it needs no request. */
    public void saveFullDocument(FullDocumentNetworkModel document, List<? extends ParamValue<?>> params,
                                 String requestContext, boolean isStatic) {
        if (document != null && document.getId() != null) {
            documents.put(documentKey(document.getId(), requestContext), document);
        }
    }

    /** The document read from the JSON, as the instance sends it now; it replaces the one saved under its id. */
    public Single<FullDocumentNetworkModel> resolveDocument(JsonObject json) {
        FullDocumentNetworkModel document = DocumentGson.GSON.fromJson(json, FullDocumentNetworkModel.class);
        saveFullDocument(document, null, null, false);
        return Single.just(document);
    }

    public void clearDocuments() {
        documents.clear();
        synchronized (sectionItems) {
            sectionItems.clear();
        }
    }

    /**
     * Sends the values of the action and then those of the screen it runs on (params); either may
     * be null.
     */
    public Single<AlertResponse> submitWriteBack(String masterItemId, List<? extends ParamValue<?>> params,
                                                 String contextItemId, int selectedIndex,
                                                 ActionManager.WriteBackAction action) {
        return sdk.getDataManager().submitWriteBack(action.getActionMetadata().getId(), writeBackValues(params, action),
                masterItemId, contextItemId, selectedIndex, action.getRequestContext(), action.getReAuthToken());
    }

    /**
     * Offline: keeps the write-back in the outbox, sent as it is when the app goes back online; the
     * answer's one alert (queuedMessage) says so.
     */
    public Single<AlertResponse> queueWriteBack(String masterItemId, List<? extends ParamValue<?>> params,
                                                String contextItemId, int selectedIndex,
                                                ActionManager.WriteBackAction action, String queuedMessage) {
        OfflineWriteBackActionEntity entry = new OfflineWriteBackActionEntity();
        entry.setWriteBack(action.getActionMetadata().getId(), action.getActionMetadata().getName(),
                writeBackValues(params, action), masterItemId, contextItemId, selectedIndex,
                action.getRequestContext());
        return queue(entry, queuedMessage);
    }

    /**
     * Offline: keeps the values of a parameter document in the outbox, where they can be changed,
     * sent as its submit sends them when the app goes back online.
     */
    public Single<AlertResponse> queueParameterData(int documentId, List<ParamValue<?>> params,
                                                    ParameterData parameterData, String queuedMessage) {
        DocumentMetadata metadata = getDocumentMetadata(String.valueOf(documentId));
        OfflineWriteBackActionEntity entry = new OfflineWriteBackActionEntity();
        entry.setParameterDocument(String.valueOf(documentId), metadata != null ? metadata.getName() : null,
                params, parameterData);
        return queue(entry, queuedMessage);
    }

    /** Adds the entry to the outbox under the next id; the answer's one alert (queuedMessage) says so. */
    private Single<AlertResponse> queue(OfflineWriteBackActionEntity entry, String queuedMessage) {
        return Single.fromCallable(() -> {
            OfflineQueue queue = sdk.getOfflineQueue();
            int id = 1;
            for (OutboxItem item : queue.getItems()) {
                id = Math.max(id, item.getId().getId() + 1);
            }
            entry.setId(new OutboxItem.Id(id));
            queue.add(entry);
            return new AlertResponse(Collections.singletonList(
                    new AlertModel(null, queuedMessage, AlertModel.AlertType.info)),
                    false, false, null, null, null, null, null);
        });
    }

    private static List<Object> writeBackValues(List<? extends ParamValue<?>> params,
                                                ActionManager.WriteBackAction action) {
        List<Object> values = new ArrayList<>();
        if (action.getParams() != null) {
            values.addAll(action.getParams());
        }
        if (params != null) {
            values.addAll(params);
        }
        return values;
    }

    public Single<AlertResponse> submitParameterData(int documentId, List<ParamValue<?>> params, ParameterData parameterData) {
        return sdk.getDataManager().submitParameterData(documentId, params, parameterData);
    }

    /**
     * Loads the template of the document a redirection leads to, and keeps the document. Offline,
     * the document comes from the copy the last offline sync kept, else from the instance.
     */
    public Single<TemplateModel> fetchRedirectedTemplate(String documentId, List<? extends ParamValue<?>> params,
                                                         String requestContext) {
        return fetchDocument(documentId, params, requestContext)
                .map(document -> {
                    saveFullDocument(document, params, requestContext, false);
                    return document.getTemplate();
                });
    }

    /** A document: offline, the copy the last offline sync kept, else the instance's. */
    public Single<FullDocumentNetworkModel> fetchDocument(String documentId, List<? extends ParamValue<?>> params,
                                                          String requestContext) {
        OfflineClient offlineClient = offlineClientProvider.get();
        Single<FullDocumentNetworkModel> network = Single.defer(() ->
                sdk.getDataManager().getDocuments(documentId, new ArrayList<>(params), requestContext));
        return offlineClient.isOffline()
                ? Single.fromCallable(() -> offlineClient.getDocument(documentId))
                        .onErrorResumeNext(error -> network)
                : network;
    }

    /** Counts a view of the media or link at the URL on the instance; failures are only logged. */
    @SuppressLint("CheckResult")
    public void downloadUrl(UrlModel url) {
        sdk.getDataManager().downloadUrl(url.getFullUrl())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Logger::e);
    }

    /** The items of the sections shown under this key; they arrive through requestSectionItems. */
    public LiveData<SectionItemsResult> sectionItemsLiveData(String key) {
        return findSectionItemsLiveData(key, true);
    }

    public MutableLiveData<SectionItemsResult> findSectionItemsLiveData(String key, boolean create) {
        synchronized (sectionItems) {
            MutableLiveData<SectionItemsResult> liveData = sectionItems.get(key);
            if (liveData == null && create) {
                liveData = new MutableLiveData<>();
                sectionItems.put(key, liveData);
            }
            return liveData;
        }
    }

    /**
     * Loads the items of the sections again, as the instance now has them (those loaded before show
     * meanwhile). True: a request was sent.
     */
    @SuppressLint("CheckResult")
    public boolean requestSectionItems(String documentContext, List<String> sectionIds, String key) {
        MutableLiveData<SectionItemsResult> liveData = findSectionItemsLiveData(key, true);
        sdk.getDataManager().fetchSelreVanItems(documentContext, sectionIds)
                .map(itemFeedMapperProvider.get())
                .subscribeOn(Schedulers.io())
                .subscribe(liveData::postValue, Logger::e);
        return true;
    }

    private static String documentKey(String documentId, String requestContext) {
        return requestContext == null ? documentId : documentId + "|" + requestContext;
    }

    /** Counts a view of the link at the URL on the instance. */
    public void downloadUrl(String url) {
        downloadUrl(new UrlModel(url));
    }
}
