/*
 * Turns an item-feeds response into a SectionItemsResult that maps each (section id, document id)
 * pair to its list of items. For each feed, it resolves the full document, registers the
 * template's parameter documents, and keeps the items of the first group when the template is a
 * list template. Feeds without a resolvable list template or first group add no entry.
 */
package app.selrevan

import androidx.core.util.Pair

import app.chartreport.ParameterDocumentViewModel

import com.zennetec.mobilesky.repository.DocumentRepository
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup
import com.zennetec.sdk.rest.models.application.report.documents.templates.list.ListTemplateModel
import com.zennetec.sdk.rest.models.clp.AlpItemModel
import com.zennetec.sdk.rest.responces.GetSelreVanItemsResponse

import io.reactivex.rxjava3.functions.Function

class ItemFeedMapper(
    val documentRepository: DocumentRepository,
    val parameterDocumentRepository: ParameterDocumentViewModel,
) : Function<GetSelreVanItemsResponse, SectionItemsResult> {

    override fun apply(response: GetSelreVanItemsResponse): SectionItemsResult {
        // Keys pair a nullable section id with a document id, so they match the lookups that use
        // section.id and section.documentId.orEmpty().
        val feeds = mutableMapOf<Pair<String?, String>, List<AlpItemModel>>()
        response.getItemFeeds()?.forEach { feed ->
            val fullDoc = feed.getFullDocumentNetworkModel()
            // blockingGet holds the calling thread until the document resolves, so feeds are
            // resolved one after another on whatever thread runs apply.
            val doc = fullDoc?.let { documentRepository.resolveDocument(it).blockingGet() as FullDocumentNetworkModel? }

            // This runs before the list-template check, so parameter documents are registered even
            // for feeds that are then skipped.
            parameterDocumentRepository.addJsonDocuments(doc?.getContent()?.getTemplate()?.parameterDocuments)
            val template = doc?.getContent()?.getTemplate()

            val listTemplate = template as? ListTemplateModel ?: return@forEach
            // Only group 0 is read; items in later groups are ignored.
            val itemList = listTemplate.groups.getOrNull(0)?.let { (it as SGVGroup).items }

            if (itemList == null) return@forEach
            val items = itemList.map(::AlpItemModel)
            // A null document id is stored as an empty string. A later feed with the same key
            // replaces an earlier one.
            feeds[Pair(feed.sectionId, feed.documentId.orEmpty())] = items
        }
        return SectionItemsResult(feeds)
    }
}
