/*
 * Runs global searches against the SDK's data manager and exposes the outcome as LiveData.
 * initialize or search sets the query and loads from offset 0; loadMore reloads with the first
 * group's item count as offset, and onResults prepends the items already shown so the first group
 * grows page by page. Selecting a source reruns the search from offset 0, and all calls are held
 * in one CompositeDisposable that a fresh search and onCleared clear.
 */
package com.zennetec.mobilesky.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zennetec.sdk.ServerPropertiesApi.GlobalSearchGroup
import com.zennetec.sdk.ServerPropertiesApi.GlobalSearchResults
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.models.GlobalSearchSource
import com.zennetec.sdk.rest.models.application.report.documents.EmptyStateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem
import com.zennetec.sdk.rest.models.application.report.documents.templates.TypoHandler
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger

/**
 * Global search results: runs a search on the instance, pages in more of the first group for the
 * flat list, and narrows the search to the selected source.
 */
class GlobalSearchResultsViewModel @Inject constructor(private val sdk: ServiceNowSdk) : ViewModel() {

    enum class LoadState { LOADING, LOADED, ERROR }

    /** The results shown: sections by group, or the first group as one flat list. */
    class SearchResultsState(private val results: GlobalSearchResults) {
        fun isGrouped(): Boolean = results.grouped
        fun groups(): List<GlobalSearchGroup>? = results.groups
        fun categories(): List<String>? = results.categories
    }

    /** What a group screen needs to run the same search within one group. */
    class SearchParameters(private val scopeId: String?, private val searchValue: String) {
        fun scopeId(): String? = scopeId
        fun searchValue(): String = searchValue
    }

    /** What a result click is reported with. */
    class TrackingInfo(private val searchId: String?, private val searchTerm: String) {
        fun searchId(): String? = searchId
        fun searchTerm(): String = searchTerm
    }

    private val loadStateData = MutableLiveData<LoadState>()
    private val emptyStateData = MutableLiveData<EmptyStateModel?>()
    private val sourcesData = MutableLiveData<List<GlobalSearchSource>?>()
    private val pillsVisibleData = MutableLiveData<Boolean>()
    private val searchResultsData = MutableLiveData<SearchResultsState?>()
    private val typoHandlerData = MutableLiveData<TypoHandler?>()
    private val disposables = CompositeDisposable()

    private var query: String? = null
    private var searchContext: String? = null
    private var selectFact: String? = null
    private var selectedSourceId: String? = null
    private var filtered = false
    private var results: GlobalSearchResults? = null

    fun loadState(): LiveData<LoadState> = loadStateData
    fun emptyState(): LiveData<EmptyStateModel?> = emptyStateData
    fun sources(): LiveData<List<GlobalSearchSource>?> = sourcesData
    fun pillsVisible(): LiveData<Boolean> = pillsVisibleData
    fun searchResults(): LiveData<SearchResultsState?> = searchResultsData
    fun typoHandler(): LiveData<TypoHandler?> = typoHandlerData

    /** Takes the screen's settings; a query not searched yet is searched for. */
    fun initialize(
        searchQuery: String?,
        sourceFilter: String?,
        sources: List<GlobalSearchSource>?,
        searchContext: String?,
        selectFact: String?,
        filtered: Boolean
    ) {
        this.searchContext = searchContext
        this.selectFact = selectFact
        selectedSourceId = sourceFilter
        sourcesData.value = sources
        // Skips a query already searched, so calling initialize again with the same settings does
        // not refetch; the other settings are still replaced.
        if (searchQuery != null && searchQuery != query) {
            search(searchQuery, filtered)
        }
    }

    fun search(term: String, isFiltered: Boolean) {
        query = term
        filtered = isFiltered
        load(0)
    }

    /** Loads the next page of the first group. */
    fun loadMore() {
        // Keeps a page request from starting while any load is in flight.
        if (loadStateData.value == LoadState.LOADING) return
        // The offset is the number of items already in the first group; with 20 loaded, the next
        // request asks from offset 20. Without results or a first group, nothing loads.
        val loaded = results?.groups?.firstOrNull()?.globalSearchResultsGroup?.items?.size ?: return
        load(loaded)
    }

    fun selectedSourceId(): String? = selectedSourceId

    /** Narrows the search to a source, or to all sources for null, and searches again. */
    fun selectSource(sourceId: String?) {
        selectedSourceId = sourceId
        // Before any search there is nothing to redo; the source is then only stored for the next
        // load.
        if (query != null) load(0)
    }

    fun clearFilter() {
        // Does not search again; the next load covers all sources.
        selectedSourceId = null
    }

    fun searchParameters(): SearchParameters? = query?.let { SearchParameters(results?.scopeId, it) }

    fun trackingInfo(): TrackingInfo? = query?.let { TrackingInfo(results?.searchId, it) }

    /** Tells the instance which result was opened, for the search's ranking. */
    fun trackItemClick(position: Int, keyword: String, item: SGVItem, actionModel: ActionModel?) {
        // Clicks are reported only once a search has returned a searchId; the result is not
        // observed on the main thread, since only errors are logged.
        val searchId = results?.searchId ?: return
        val api = sdk.dataManager ?: return
        disposables.add(
            api.trackGlobalSearchClick(searchId, keyword, position, item.id)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { error -> Logger.e(error) })
        )
    }

    private fun load(offset: Int) {
        val term = query ?: return
        val api = sdk.dataManager
        // Without a data manager the screen shows ERROR rather than staying in its previous state.
        if (api == null) {
            loadStateData.value = LoadState.ERROR
            return
        }
        // A fresh search disposes every pending call in the container, earlier pages and click
        // reports included, so a response from the old search cannot overwrite the new one.
        if (offset == 0) disposables.clear()
        loadStateData.value = LoadState.LOADING
        disposables.add(
            api.globalSearch(term, searchContext, selectedSourceId, selectFact, filtered, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page -> onResults(page, offset > 0) }, { error ->
                    Logger.e(error)
                    loadStateData.value = LoadState.ERROR
                })
        )
    }

    private fun onResults(page: GlobalSearchResults, nextPage: Boolean) {
        val shown = results?.groups?.firstOrNull()?.globalSearchResultsGroup
        val more = page.groups?.firstOrNull()
        // Merges only for next pages when both the old and new first groups exist; for example, 20
        // shown plus 20 fetched gives 40 items, so the following loadMore asks from offset 40.
        if (nextPage && shown != null && more?.globalSearchResultsGroup != null) {
            // Writes the merged group back into the fetched page, so results, set below, holds the
            // full list.
            more.globalSearchResultsGroup = more.globalSearchResultsGroup.copy(
                items = shown.items.orEmpty() + more.globalSearchResultsGroup.items.orEmpty()
            )
        }
        results = page
        // A page without sources keeps the ones from initialize or an earlier page.
        page.sources?.let { sourcesData.value = it }
        searchResultsData.value = SearchResultsState(page)
        typoHandlerData.value = page.typoHandler
        emptyStateData.value = page.emptyState
        // Pills appear only with more than one source; none or one hides them.
        pillsVisibleData.value = (sourcesData.value?.size ?: 0) > 1
        loadStateData.value = LoadState.LOADED
    }

    override fun onCleared() {
        disposables.clear()
    }
}
