/*
 * Drives a screen that loads a document or template and, for a SelreVan template, fills its
 * sections with items. Binding the template registers a forever observer on the repository's
 * section items under observedKey. Online, it asks the repository for items, which arrive through
 * sectionsObserver into applyItemsToSections, and a delayed runnable may show the loader
 * meanwhile. Offline, it fetches each section's see-all document and counts resolved sections down
 * in remainingSections, posting once the last one resolves. handler, delayedRunnable,
 * seeAllDisposables and observedKey are the shared state that onCleared tears down.
 */
package app.selrevan

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.chartreport.ChartReportRepository
import app.chartreport.EmptyStateRepository
import app.common.NetworkMonitor
import app.ui.fragment.BaseSelreVanViewModel
import com.zennetec.mobilesky.OfflineModeManager
import com.zennetec.mobilesky.repository.DocumentRepository
import com.zennetec.mobilesky.utils.LinkHandler
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.analytics.AnalyticsTracker
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper
import com.zennetec.sdk.properties.ServerPropertiesStore
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.selrevan.SelreVanTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.list.ListTemplateModel
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue
import com.zennetec.sdk.rest.models.clp.AlpItemModel
import com.zennetec.sdk.rest.models.clp.sections.AlpItemSectionModel
import com.zennetec.sdk.rest.models.general.Redirection
import app.livedata.ObservableState
import rf.ErrorLogger
import app.features.PerformanceTraceRepository
import session.api.ClientSession
import app.metrics.MamFactory
import javax.inject.Provider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Binds an item-sections template and fills its sections with items, either from the cached
 * section items or, when offline, from each section's see-all document.
 */
class SelreVanViewModel(
    application: Application?,
    documentRepository: DocumentRepository?,
    serviceNowSdk: ServiceNowSdk?,
    private val tracker: OfflineModeManager,
    linkHandler: LinkHandler?,
    private val performanceTraceRepository: PerformanceTraceRepository,
    private val analyticsLazy: Provider<AnalyticsTracker>?,
    serverPropertiesStorageProvider: Provider<ServerPropertiesStore>?,
    chartReportRepository: ChartReportRepository?,
    analyticsTrackingHelper: AnalyticsTrackingHelper?,
    actItemRepositoryProvider: Provider<EmptyStateRepository>?,
    private val connectivityHelper: NetworkMonitor,
    clientRefreshManager: ClientSession?,
) : BaseSelreVanViewModel(
    application,
    documentRepository,
    serviceNowSdk,
    tracker,
    linkHandler,
    analyticsLazy,
    serverPropertiesStorageProvider,
    chartReportRepository,
    null,
    actItemRepositoryProvider,
    clientRefreshManager,
) {

    private val sectionsLiveData = MutableLiveData<List<AlpItemSectionModel>>()
    val errorSubject = ObservableState<Throwable>()
    /**
     * Stays empty until a SelreVan template is bound; onCleared uses that to decide whether an
     * observer must be removed.
     */
    private var observedKey: String = ""
    /**
     * The pending loader runnable, kept so it can be cancelled when items arrive first or the
     * ViewModel is cleared.
     */
    private var delayedRunnable: Runnable? = null
    /**
     * Created lazily on the main looper the first time a delayed loader is scheduled.
     */
    private var handler: Handler? = null
    private var sourceContext: String? = null
    /**
     * Holds the offline see-all fetches so that clearing them stops late callbacks from touching
     * the sections.
     */
    private val seeAllDisposables = CompositeDisposable()

    fun getSectionsLiveData(): MutableLiveData<List<AlpItemSectionModel>> = sectionsLiveData

    /**
     * The observer was added with observeForever, which is not tied to a lifecycle, so it is
     * removed here by hand. Otherwise the LiveData would keep this ViewModel reachable after it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        handler?.run { delayedRunnable?.let { removeCallbacks(it) } }
        handler = null
        delayedRunnable = null
        seeAllDisposables.clear()
        if (observedKey.isNotEmpty()) {
            documentRepository.findSectionItemsLiveData(observedKey, false)?.removeObserver(sectionsObserver)
        }
    }

    fun openDocument(
        documentId: String,
        rawLink: String?,
        params: List<ParamValue<*>>?,
        moduleId: String?,
        actionId: String?,
        screenName: String?,
        sourceContext: String?,
    ) {
        // The content is hidden before loading starts.
        startPerformanceTrace(documentId, moduleId, isTemplateId = false)
        setContentVisible(false)
        super.loadDocument(documentId, params, moduleId, actionId, false)
        applyParams(rawLink, params, null)
        applyTitle(screenName)
        this.sourceContext = sourceContext
        // Loads only when offline mode can serve cached data or the network has internet;
        // otherwise it reports a connection error and loads nothing.
        executeContentLoad()
    }

    /**
     * Binds the given template right away, with no connectivity check and no document fetch.
     */
    fun openTemplate(
        templateModel: TemplateModel,
        rawLink: String?,
        actionParams: List<ParamValue<*>>?,
        moduleId: String?,
        actionId: String?,
        screenName: String?,
    ) {
        startPerformanceTrace(templateModel.id, moduleId, isTemplateId = true)
        super.loadTemplate(null, actionParams, moduleId, actionId)
        applyParams(rawLink, actionParams, moduleId)
        applyTitle(screenName)
        bindTemplate(templateModel)
    }

    fun executeAction(action: ActionModel?, documentId: String?) {
        linkNavigator.performAction(action, documentId, null, null)
    }

    fun redirect(redirection: Redirection?) {
        linkNavigator.openRedirectWithParams(redirection, requestParams)
    }

    /**
     * Unlike executeAction, this passes the current documentId and requestParams along with the
     * action.
     */
    override fun onAction(actionModel: ActionModel) {
        linkNavigator.performAction(
            actionModel,
            null,
            documentId,
            null,
            null,
            requestParams,
        )
    }

    override fun bindTemplate(template: TemplateModel?) {
        super.bindTemplate(template)
        if (template is SelreVanTemplateModel) {
            // For example, context "ctx" and template id "t1" give "ctx|t1"; a null context gives
            // "|t1".
            observedKey = key(documentContext.orEmpty(), template.id)
            // The observer is registered before processSections requests items, so a result posted
            // by that request is not missed.
            documentRepository.sectionItemsLiveData(observedKey).observeForever(sectionsObserver)
            processSections(template)
        }
    }

    /** Applies fetched items when the cached section items change. */
    private val sectionsObserver = Observer<SectionItemsResult> { handleItemFeed(it) }

    // ── Data pipeline ──

    private fun processSections(template: SelreVanTemplateModel) {
        val sections = template.getSections()
        // A template with no sections posts the empty list and shows the empty state without
        // fetching anything.
        if (sections.isEmpty()) {
            postSections(sections)
            setEmptyState(true)
            return
        }
        // Each section id is removed as that section resolves, and the sections are posted only
        // once the list is empty.
        val remainingSections = sections.mapTo(mutableListOf()) { it.id }

        // Offline, each section is filled from its see-all document instead of the cached section
        // items.
        if (offlineModeManager.isOfflineNow()) {
            for (section in sections) {
                loadSeeAllDocument(template, section, remainingSections)
            }
        } else {
            // When this returns true, items will come later through sectionsObserver, so only the
            // delayed loader is set up here.
            val needsRefresh = documentRepository.requestSectionItems(
                documentContext,
                remainingSections,
                observedKey,
            )
            if (needsRefresh) {
                // Any loader already pending is cancelled. A new main-looper handler is made when
                // none exists or no runnable was pending.
                handler?.run { delayedRunnable?.let { removeCallbacks(it) } }
                    ?: run { handler = Handler(Looper.getMainLooper()) }
                // The loader only shows when the refresh takes longer than the delay.
                val runnable = Runnable { showLoadingIndicator() }
                delayedRunnable = runnable
                // applyItemsToSections removes this runnable, so the loader never appears if items
                // come back within 1500 ms.
                handler?.postDelayed(runnable, 1500L)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadSeeAllDocument(
        template: SelreVanTemplateModel,
        section: AlpItemSectionModel,
        remainingSections: MutableList<String>,
    ) {
        // A section without a see-all redirection, destination id or cached parent metadata is not
        // fetched here, but still counts as resolved.
        val redirection = section.seeAllRedirection
            ?: return updateSectionVisibility(template, section, remainingSections)
        // A section is resolved without fetching when the redirection has no destination id or the
        // parent document has no cached metadata.
        val parentDocumentId = redirection.getDestinationDocumentId()
            ?: return updateSectionVisibility(template, section, remainingSections)
        val parentDocument = documentRepository.getDocumentMetadata(parentDocumentId)
            ?: return updateSectionVisibility(template, section, remainingSections)

        // The fetch runs on the io scheduler, but both callbacks run on the main thread. So
        // remainingSections and sectionsLiveData are only touched from that thread.
        seeAllDisposables.add(documentRepository.fetchRedirectedTemplate(
            redirection.redirectedDocumentId,
            redirection.getParams(parentDocument),
            redirection.requestContext,
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { fillSectionItems(template, section, it, remainingSections) },
                { onSeeAllFailed(section, template, remainingSections, it) },
            ))
    }

    /**
     * A result that is not a list template, or has no first group, leaves the section's items
     * unchanged, but the section still counts as resolved.
     */
    private fun fillSectionItems(
        template: SelreVanTemplateModel,
        section: AlpItemSectionModel,
        templateModel: TemplateModel?,
        remainingSections: MutableList<String>,
    ) {
        val list = templateModel as? ListTemplateModel
        if (list != null) {
            val templateItemList =
                list.groups.getOrNull(0)?.let { (it as SGVGroup).items }
            templateItemList?.let {
                val items = it.map(::AlpItemModel)
                section.setItems(items, true)
            }
        }
        updateSectionVisibility(template, section, remainingSections)
    }

    private fun showLoadingIndicator() {
        loading.value = true
    }

    /**
     * A failed fetch is logged and the section gets an empty item list. It still counts as
     * resolved, so one failure cannot keep the other sections from being posted.
     */
    private fun onSeeAllFailed(
        section: AlpItemSectionModel,
        template: SelreVanTemplateModel,
        remainingSections: MutableList<String>,
        error: Throwable,
    ) {
        ErrorLogger.log(error)
        section.setItems(ArrayList())
        updateSectionVisibility(template, section, remainingSections)
    }

    private fun updateSectionVisibility(
        template: SelreVanTemplateModel,
        section: AlpItemSectionModel,
        remainingSections: MutableList<String>,
    ) {
        // remove drops one occurrence, so sections sharing an id are each counted once. For
        // example, with ids a, b and c, the list reads [c] after a and b; when c resolves it is
        // empty and the sections are posted.
        remainingSections.remove(section.id)
        if (remainingSections.isEmpty()) {
            // A null shouldHide counts as visible. The empty state shows only when every section
            // is hidden, but all sections, hidden ones included, are still posted.
            val visibleSections = template.getSections().filter { it.shouldHide() != true }
            setEmptyState(visibleSections.isEmpty())
            postSections(template.getSections())
        }
    }

    private fun postSections(sections: List<AlpItemSectionModel>) {
        // setValue must be called on the main thread; the paths that reach this call run there.
        sectionsLiveData.value = sections
    }

    private fun executeContentLoad() {
        if (tracker.isOfflineNow() || connectivityHelper.hasInternetCapability()) {
            refresh()
        } else {
            connectionErrorNotifier.notifyError()
        }
    }

    // ── Response unpacking ──

    /** Stamps each section with its fetched items, posts the sections and hides the loader. */
    private fun applyItemsToSections(response: SectionItemsResult) {
        // If no SelreVan template is bound, nothing is posted, but the loader is still hidden and
        // the empty state is shown.
        var hasAnyVisible = false
        currentTemplate()?.getSections()?.let { sections ->
            for (section in sections) {
                // Looks items up by the same (section id, document id or empty string) pair that
                // ItemFeedMapper uses as its key.
                val allItems = response.itemsFor(section.id, section.documentId.orEmpty())
                section.setItems(allItems, true)
                if (section.shouldHide() != true) hasAnyVisible = true
            }
            sectionsLiveData.value = sections
        }
        // Cancels the delayed loader so it cannot show after the items have been applied.
        handler?.run { delayedRunnable?.let { removeCallbacks(it) } }
        loading.value = false
        setEmptyState(!hasAnyVisible)
    }

    // ── Helpers ──

    private fun startPerformanceTrace(documentOrTemplateId: String?, moduleId: String?, isTemplateId: Boolean) {
        performanceTraceRepository.startTrace(
            MamFactory.ScreenEventsHolder.screenTrace(
                documentOrTemplateId,
                moduleId,
                isTemplateId,
            ),
        )
    }

    /**
     * Returns null when the bound template is not a SelreVan template, which makes
     * applyItemsToSections skip the sections.
     */
    override fun currentTemplate(): SelreVanTemplateModel? = template as? SelreVanTemplateModel

    private fun handleItemFeed(result: SectionItemsResult) = applyItemsToSections(result)

    /**
     * The same format is used both for registering the observer and for requesting section items,
     * so both sides must build the key the same way.
     */
    companion object {
        /** Key of the cached section items for a document context and template. */
        fun key(documentContext: String, id: String): String = "$documentContext|$id"
    }
}
