package chartreport;

import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterTemplateModel;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Parameter data repository given to the parameter view model. */
@Singleton
public class ParameterDataRepository {
    @Inject
    public ParameterDataRepository() {
    }

    /** The parameter documents waiting in the outbox, by outbox id. */
    private final Map<Integer, FullDocumentNetworkModel> outboxDocuments = new ConcurrentHashMap<>();

    /** The parameter document of an outbox entry, with the values saved with it. */
    public Single<FullDocumentNetworkModel> loadOutboxDocument(int outboxId) {
        return Single.fromCallable(() -> {
            FullDocumentNetworkModel document = outboxDocuments.get(outboxId);
            if (document == null) {
                throw new NoSuchElementException("No parameter document in the outbox with id " + outboxId);
            }
            return document;
        });
    }

    /** Replaces the values saved in an outbox entry. */
    public Completable updateOutboxDocument(int outboxId, ParameterData data) {
        return loadOutboxDocument(outboxId).flatMapCompletable(document -> Completable.fromAction(() -> {
            if (document.getTemplate() instanceof ParameterTemplateModel) {
                ((ParameterTemplateModel) document.getTemplate()).setParameterData(data);
            }
        }));
    }
}
