/*
 * Shows a chart document as a vertical page: a header button, hidden until the template offers a
 * visible one, above a chart card. Once the view exists, the template is fetched from the document
 * id, parameters and context in the arguments. The card is bound first with the report the
 * template carries, then bound again with the report fetched by its report or widget id. Both
 * fetches form one chain, kept in the disposables and cleared with the view; any error, a template
 * that is not a chart template included, is only logged.
 */
package app.chart.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.chart.ui2.ChartListener
import app.chartreport.ChartReportRepository
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.zennetec.mobilesky.repository.DocumentRepository
import com.zennetec.mobilesky.utils.ActionManager
import com.zennetec.mobilesky.utils.ChartAccessibilityPrefs
import com.zennetec.sdk.rest.models.application.report.documents.templates.chart.ChartTemplateModel
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue
import com.zennetec.sdk.rest.models.clp.chart.ChartMetadata
import com.zennetec.sdk.rest.models.clp.chart.DataSeriesEntry
import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel
import dagger.android.support.DaggerFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import rf.ErrorLogger
import javax.inject.Inject

/**
 * The page of a chart (CHART) document: its header button, then its report as the home page's
 * chart card shows one. The report is fetched by its report or widget id once the document is.
 */
class ChartTemplateFragment : DaggerFragment(), ChartListener {

    @Inject
    lateinit var documentRepository: DocumentRepository

    @Inject
    lateinit var chartReportRepository: ChartReportRepository

    @Inject
    lateinit var accessibilityPrefs: ChartAccessibilityPrefs

    /**
     * Holds the template-and-report chain so onDestroyView can drop it before its callbacks reach
     * a destroyed view.
     */
    private val disposables = CompositeDisposable()
    private lateinit var headerButton: Button
    private lateinit var card: ChartCardViewHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = LinearLayout(inflater.context)
        page.orientation = LinearLayout.VERTICAL
        headerButton = Button(inflater.context)
        // Stays hidden when the template has no header button or marks it hidden; only
        // showTemplate makes it visible.
        headerButton.visibility = View.GONE
        card = ChartCardViewHolder.create(page, this, accessibilityPrefs)
        page.addView(headerButton)
        page.addView(card.itemView)
        return page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A params list that unwraps to null is sent as an empty list.
        disposables.add(documentRepository.fetchRedirectedTemplate(args.getString(ARG_DOCUMENT_ID),
            ParamValue.unwrapParcelList(args.getParcelable(ARG_PARAMS)) ?: emptyList(), args.getString(ARG_CONTEXT))
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { template ->
                val chart = template as ChartTemplateModel
                // The card shows the report embedded in the template at once, and the fetched
                // report replaces it when it arrives.
                showTemplate(chart)
                // A template with neither a report id nor a widget id asks for the empty id.
                chartReportRepository.fetchReport(chart.getIdReportOrWidget().orEmpty())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { card.bind(metadataOf(chart), it) }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, ErrorLogger::log))
    }

    private fun showTemplate(chart: ChartTemplateModel) {
        card.bind(metadataOf(chart), chart.chartReportModel)
        // Without a visible header button nothing more is done, so the button keeps the GONE state
        // set in onCreateView.
        val button = chart.chartHeaderButton?.takeIf { !it.isHidden } ?: return
        headerButton.text = button.title
        headerButton.visibility = View.VISIBLE
        headerButton.setOnClickListener {
            // The document id is read again from the arguments at click time, and the action
            // manager is built on this fragment and its tag.
            ActionManager(this, tag).performAction(button.getActionModel(), button.title, requireArguments().getString(ARG_DOCUMENT_ID), null)
        }
    }

    /**
     * A missing id, report id or widget id becomes an empty string; the last field is left null.
     */
    private fun metadataOf(chart: ChartTemplateModel) = ChartMetadata(chart.id.orEmpty(), chart.title, chart.apiType,
        chart.chartType, chart.reportId.orEmpty(), chart.widgetId.orEmpty(), null)

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Drill-down is off here, so the selection and drill-down callbacks below do nothing.
     */
    override fun isDrillDownEnabled(): Boolean = false

    override fun onValueSelected(entry: Entry, highlight: Highlight?) {}

    override fun onDrillDown(report: TimeSeriesReportModel, entry: DataSeriesEntry) {}

    override fun onChartTouch(onChart: Boolean) {
        // True keeps the page's ancestors from intercepting the gesture, so a drag moves the chart
        // instead of scrolling them; false gives touches back to them, and a null view or parent
        // skips the call.
        view?.parent?.requestDisallowInterceptTouchEvent(onChart)
    }

    /** Its arguments are set by the form screen (FormPagerAdapter). */
    companion object {
        private const val ARG_DOCUMENT_ID = "DOCUMENT_ID"
        private const val ARG_PARAMS = "DOCUMENT_PARAMS"
        private const val ARG_CONTEXT = "DOCUMENT_CONTEXT"
    }
}
