package uirules;

import androidx.annotation.Nullable;

import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input;

import io.reactivex.rxjava3.core.Maybe;

/**
 * Applies a document's UI rules for a phase and gives back the resulting document. The document
 * models of this client carry no rule scripts, so a document passes through unchanged.
 */
public class UiRulesRepository {

    /**
     * changedInput is the input whose change triggered the rules; null on load.
     */
    public Maybe<FullDocumentNetworkModel> process(FullDocumentNetworkModel document, UiRulesPhase phase,
                                                   @Nullable Input changedInput) {
        return Maybe.just(document);
    }
}
