/*
 * Builds DocumentKey values. While offline, createDocumentKey drops the parameters and context, so
 * every offline request for a document produces the same key, which holds only the id.
 */
package com.zennetec.mobilesky.utils

import com.zennetec.mobilesky.OfflineModeManager
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue

class DocumentKeyFactory(
    private val offlineModeTracker: OfflineModeManager
) {

    fun createDocumentKey(
        documentId: String,
        paramValues: List<ParamValue<*>>?,
        requestContext: String?
    ): DocumentKey {
        return if (offlineModeTracker.isOfflineNow()) {
            DocumentKey(documentId = documentId)
        } else {
            DocumentKey(
                documentId = documentId,
                paramValues = paramValues,
                requestContext = requestContext
            )
        }
    }

    /**
     * Keeps the context whatever the offline state is, and never sets parameter values.
     */
    fun createDocumentKeyWithContext(
        documentId: String,
        requestContext: String
    ): DocumentKey {
        return DocumentKey(
            documentId = documentId,
            requestContext = requestContext
        )
    }
}
