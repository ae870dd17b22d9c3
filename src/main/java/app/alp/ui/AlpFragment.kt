/*
 * Shows one ALP's sections in a plain vertical RecyclerView, rebuilding them whenever the tab bar
 * or the offline state changes. showAlp finds the matching ALP among the tab bar's tabs, passes
 * its sections to AlpSectionAdapter, asks the repository for the items of item sections, and
 * starts watching chart reports only when the chart list differs from the last one. Items arrive
 * through the repository's LiveData and are written into the section models before the adapter
 * refreshes. onViewCreated must run before showAlp can do anything, because it creates the adapter
 * and the ActionManager that the observers use.
 */
package app.alp.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chart.ui.ActionListener
import app.chart.ui2.ChartListener
import app.chart.ui2.ChartTextFormatter
import app.chartreport.ChartReportRepository
import app.chart.ui.SectionDividerDecoration
import app.common.NetworkMonitor
import app.features.PerformanceTraceRepository
import app.selrevan.SectionItemsResult
import app.theme.ThemeColors
import com.zennetec.mobilesky.OfflineModeManager
import com.zennetec.mobilesky.repository.DocumentRepository
import com.zennetec.mobilesky.repository.TabBarRepository
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.zennetec.mobilesky.utils.ActionManager
import com.zennetec.mobilesky.utils.ChartAccessibilityPrefs
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue
import com.zennetec.sdk.rest.models.application.report.params.values.StringParamValue
import com.zennetec.sdk.rest.models.clp.chart.ChartMetadata
import com.zennetec.sdk.rest.models.clp.chart.DataSeriesEntry
import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import com.zennetec.sdk.rest.models.clp.AlpModel
import com.zennetec.sdk.rest.models.clp.sections.AlpItemSectionModel
import com.zennetec.sdk.rest.models.dynamic_menu.AlpTabModel
import common.SnackbarDisplayManager
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The home page of an ALP: its sections as the user client carries them, the items of its item
 * sections and the reports of its charts from the instance. A section's action runs through
 * ActionManager; a chart's drill-down opens where the chart leads.
 */
class AlpFragment : DaggerFragment(), ActionListener, ChartListener {

    @Inject
    lateinit var tabBarRepository: TabBarRepository

    @Inject
    lateinit var documentRepository: DocumentRepository

    @Inject
    lateinit var offlineModeManager: OfflineModeManager

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var themeColors: ThemeColors

    @Inject
    lateinit var performanceTracker: PerformanceTraceRepository

    @Inject
    lateinit var chartReportRepository: ChartReportRepository

    @Inject
    lateinit var accessibilityPrefs: ChartAccessibilityPrefs

    @Inject
    lateinit var snackbarDisplayManager: SnackbarDisplayManager

    /**
     * True only between onResume and onPause; the adapter receives this LiveData itself rather
     * than a copied value.
     */
    private val alpIsActive = MutableLiveData(false)
    /**
     * The item-section models of the current ALP; applyItems writes items into these same objects,
     * so showAlp sets this list before applying cached items.
     */
    private var itemSections: List<AlpItemSectionModel> = emptyList()
    /**
     * The chart list whose reports are being observed; showAlp compares it by equality to decide
     * whether to observe again.
     */
    private var charts: List<ChartMetadata> = emptyList()
    private lateinit var adapter: AlpSectionAdapter
    private lateinit var actionManager: ActionManager

    /**
     * Falls back to an empty string when the argument is absent or null.
     */
    private val alpId: String get() = requireArguments().getString(ARG_ALP_ID).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The whole view is the list; onViewCreated and onChartTouch rely on this by casting the
        // view and using its parent.
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.addItemDecoration(SectionDividerDecoration(inflater.context, RecyclerView.VERTICAL))
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the adapter, whose redirection lambda calls it.
        actionManager = ActionManager(this, tag)
        snackbarDisplayManager.attach(viewLifecycleOwner, actionManager, view)
        adapter = AlpSectionAdapter(alpId, this, { actionManager.openRedirection(it, null, alpId) }, themeColors,
            performanceTracker, viewLifecycleOwner, alpIsActive, this, accessibilityPrefs)
        (view as RecyclerView).adapter = adapter
        // The field outlives a destroyed view, so it is cleared here; otherwise showAlp would find
        // the charts unchanged and never observe reports with the new viewLifecycleOwner.
        charts = emptyList()
        tabBarRepository.tabBar.observe(viewLifecycleOwner) { showAlp() }
        offlineModeManager.offlineState.observe(viewLifecycleOwner) { showAlp() }
        // setItems changes the section models in place, so the whole list is refreshed afterwards.
        documentRepository.sectionItemsLiveData(alpId).observe(viewLifecycleOwner) {
            applyItems(it)
            adapter.notifyDataSetChanged()
        }
    }

    private fun applyItems(result: SectionItemsResult?) {
        // A null result, with nothing loaded yet, leaves the sections as they are.
        result ?: return
        // Each section takes its items by its own id and its document id, or an empty string when
        // it has no document id.
        itemSections.forEach { it.setItems(result.itemsFor(it.id, it.documentId.orEmpty()), true) }
    }

    /** Shows the ALP of this page from the tab bar, and asks for the items of its item sections. */
    private fun showAlp() {
        // Takes the first AlpTabModel whose ALP id equals alpId; with no tab bar value or no
        // match, the page is left unchanged.
        val alp: AlpModel = tabBarRepository.tabBar.value?.tabs.orEmpty()
            .firstNotNullOfOrNull { (it as? AlpTabModel)?.alp?.takeIf { alp -> alp.id == alpId } } ?: return
        val sections = alp.sections.orEmpty()
        itemSections = sections.mapNotNull { it.items }
        // Items already cached for this ALP show at once, before the new request answers.
        applyItems(documentRepository.sectionItemsLiveData(alpId).value)
        adapter.setSections(sections, offlineModeManager.isOfflineNow(), networkMonitor.isMetered())
        // No request is made when the ALP has no item sections.
        if (itemSections.isNotEmpty()) {
            documentRepository.requestSectionItems(alpId, itemSections.map { it.id }, alpId)
        }
        val sectionCharts = sections.mapNotNull { it.chart }
        // For example, if the tab bar emits again with the same two charts, the lists are equal
        // and nothing is observed or loaded again; adding a third chart starts a new observation
        // of all three ids.
        if (sectionCharts != charts) {
            charts = sectionCharts
            // Reports are keyed by getIdReportOrWidget, the same key onDrillDown uses to find a
            // report's chart.
            chartReportRepository.observeReports(charts.map { it.getIdReportOrWidget(it) })
                .observe(viewLifecycleOwner) { adapter.setReports(it) }
            chartReportRepository.loadReportsForMetadata(charts)
        }
    }

    override fun onActionSelected(action: ActionModel) {
        actionManager.performAction(action, null, null, alpId)
    }

    override fun isDrillDownEnabled(): Boolean = true

    override fun onValueSelected(entry: Entry, highlight: Highlight?) {}

    /** Opens where the chart leads with the point's aggregate query as the "query" param. */
    override fun onDrillDown(report: TimeSeriesReportModel, entry: DataSeriesEntry) {
        // Finds the chart by the same key that was used to observe its report.
        val chart = charts.firstOrNull { it.getIdReportOrWidget(it) == report.chartReportId }
        // The report's first click behavior comes before the chart's own redirection; if neither
        // has one, nothing opens.
        val redirection = report.getFirstClickBehavior()?.redirection ?: chart?.redirection ?: return
        // The query is null when the series or the point's x-value key has no aggregate query, and
        // it is passed on as null.
        val query = report.seriesConfig[entry.dataSetKey]?.aggregateQueries?.get(ChartTextFormatter.getXValueKey(report, entry))
        actionManager.openRedirectWithParams(redirection, listOf<ParamValue<*>>(StringParamValue(QUERY_PARAM, query)))
    }

    /** A touch on a chart keeps the page from scrolling, so the chart gets the gesture. */
    override fun onChartTouch(onChart: Boolean) {
        // Passing false on release lets the list scroll again.
        view?.parent?.requestDisallowInterceptTouchEvent(onChart)
    }

    override fun onResume() {
        super.onResume()
        alpIsActive.value = true
    }

    override fun onPause() {
        // Cleared before super.onPause, the reverse of onResume, which sets it after
        // super.onResume.
        alpIsActive.value = false
        super.onPause()
    }

    companion object {
        private const val ARG_ALP_ID = "alp_id"
        private const val QUERY_PARAM = "query"

        /** The arguments of the home page of the ALP with this id. */
        @JvmStatic
        fun createArgs(alpId: String?): Bundle = bundleOf(ARG_ALP_ID to alpId)
    }
}
