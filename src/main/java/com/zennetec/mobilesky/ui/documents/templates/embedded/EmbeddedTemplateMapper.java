/*
 * Builds one page model per embedded template, in the templates' order. Each page pairs the
 * template with the metadata whose id equals the template's document id, and every page is handed
 * the same params list.
 */
package com.zennetec.mobilesky.ui.documents.templates.embedded;

import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata;
import com.zennetec.sdk.rest.models.application.report.documents.EmbeddedTemplate;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;

import java.util.ArrayList;
import java.util.List;

/** Turns the embedded templates of a form into its pages, each with its document's metadata. */
public final class EmbeddedTemplateMapper {

    private EmbeddedTemplateMapper() {
    }

    public static List<BasicEmbeddedTemplateModel> mapTemplates(List<EmbeddedTemplate> templates,
                                                                List<DocumentMetadata> metadata,
                                                                List<ParamValue<?>> params) {
        List<BasicEmbeddedTemplateModel> pages = new ArrayList<>();
        // A null templates list throws, and an empty one gives an empty page list.
        for (EmbeddedTemplate template : templates) {
            pages.add(new BasicEmbeddedTemplateModel(template.getDocumentId(), template.getTitle(),
                    findMetadata(metadata, template.getDocumentId()), params, template.getType()));
        }
        return pages;
    }

    /**
     * Returns null when either argument is null or no entry matches. When several entries share an
     * id, the first one wins.
     */
    private static DocumentMetadata findMetadata(List<DocumentMetadata> metadata, String documentId) {
        if (metadata == null || documentId == null) {
            return null;
        }
        for (DocumentMetadata candidate : metadata) {
            // Calling equals on documentId keeps a candidate with a null id from throwing.
            if (documentId.equals(candidate.getId())) {
                return candidate;
            }
        }
        return null;
    }
}
