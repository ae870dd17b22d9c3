/*
 * Reads and edits parameter documents queued in the SDK's offline outbox. Both public calls look
 * up the outbox entry by id only when subscribed, by scanning the offline queue in order. Loading
 * fetches the full document by the entry's document id and lays the entry's saved parameter values
 * onto its parameter template. Updating writes new values into the entry. One instance serves the
 * whole graph.
 */
package chartreport;

import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OutboxItem;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterTemplateModel;

import entities.OfflineWriteBackActionEntity;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.NoSuchElementException;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Parameter data repository given to the parameter view model: the parameter documents of the outbox. */
@Singleton
public class ParameterDataRepository {
    private final ServiceNowSdk sdk;
    private final DocumentRepository documents;

    @Inject
    public ParameterDataRepository(ServiceNowSdk sdk, DocumentRepository documents) {
        this.sdk = sdk;
        this.documents = documents;
    }

    /** The parameter document of an outbox entry, with the values saved in the entry. */
    public Single<FullDocumentNetworkModel> loadOutboxDocument(int outboxId) {
        // fromCallable turns the NoSuchElementException for an unknown id into an error of the
        // Single, rather than a throw from this method.
        return Single.fromCallable(() -> outboxEntry(outboxId))
                .flatMap(entry -> documents.fetchDocument(entry.getDocumentId(), Collections.emptyList(), null)
                        .map(document -> {
                            // Documents whose template is not a parameter template come back
                            // unchanged.
                            if (document.getTemplate() instanceof ParameterTemplateModel) {
                                ((ParameterTemplateModel) document.getTemplate()).setParameterData(entry.getParameterData());
                            }
                            return document;
                        }));
    }

    /** Replaces the values saved in an outbox entry; they are sent with the next sync. */
    public Completable updateOutboxDocument(int outboxId, ParameterData data) {
        // As with loading, a missing entry becomes an error of the Completable when it is
        // subscribed.
        return Completable.fromAction(() -> outboxEntry(outboxId).setParameterData(data));
    }

    private OfflineWriteBackActionEntity outboxEntry(int outboxId) {
        for (OutboxItem item : sdk.getOfflineQueue().getItems()) {
            // An entry qualifies only if its id matches, it is a write-back action and it holds
            // parameters. The first match in queue order wins.
            if (item.getId().getId() == outboxId && item instanceof OfflineWriteBackActionEntity
                    && ((OfflineWriteBackActionEntity) item).isParametersType()) {
                return (OfflineWriteBackActionEntity) item;
            }
        }
        throw new NoSuchElementException("No parameter document in the outbox with id " + outboxId);
    }
}
