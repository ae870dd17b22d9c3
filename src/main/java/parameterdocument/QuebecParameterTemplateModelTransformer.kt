package parameterdocument

import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel

/**
 * Brings a parameter document sent in the Quebec release's models to the current ones. No
 * difference between the two forms is known to this client's models, so the document is handed
 * on unchanged.
 */
class QuebecParameterTemplateModelTransformer {

    fun transform(document: FullDocumentNetworkModel): FullDocumentNetworkModel = document
}
