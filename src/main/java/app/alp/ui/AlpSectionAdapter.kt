/*
 * Shows the home-page sections in a RecyclerView, with one kind of view holder per section type.
 * setSections drops sections that have no type and keeps the offline and low-bandwidth flags for
 * binding. setReports indexes the loaded chart reports by id. Both redraw the whole list.
 * getContentType turns each section's type into one of four view-type codes; onCreateViewHolder
 * switches on that code and onBindViewHolder switches on the holder's class, so the two must stay
 * in step. A chart section binds with the report found for it, or with null while none is loaded.
 */
package app.alp.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.chart.ui.ActionListener
import app.chart.ui.ChartCardViewHolder
import app.chart.ui2.ChartListener
import app.databinding.AlpItemSectionBinding
import app.databinding.CarouselBinding
import app.databinding.MediaSectionBinding
import app.features.PerformanceTraceRepository
import app.theme.ThemeColors
import com.zennetec.mobilesky.utils.ChartAccessibilityPrefs
import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel
import com.zennetec.sdk.rest.models.clp.sections.AlpSectionModel
import com.zennetec.sdk.rest.models.general.Redirection
import com.zennetec.support.R

/**
 * The sections of a home page, each in the view holder of its kind. The content type of a
 * section is its view type; SectionDividerDecoration reads it to pick the divider.
 */
class AlpSectionAdapter(
    private val alpId: String,
    private val listener: ActionListener,
    private val onSeeAll: (Redirection) -> Unit,
    private val themeColors: ThemeColors,
    private val performanceTracker: PerformanceTraceRepository,
    private val lifecycleOwner: LifecycleOwner,
    private val alpIsActive: LiveData<Boolean>,
    private val chartListener: ChartListener,
    private val accessibilityPrefs: ChartAccessibilityPrefs
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionAdapter {

    /**
     * Holds only sections with a non-null type; setSections filters them before they reach
     * getContentType.
     */
    private var sections: List<AlpSectionModel> = emptyList()
    private var reports: Map<String, ChartReportModel> = emptyMap()
    /**
     * Kept here and read on each bind, so a new value only reaches rows after the redraw that
     * setSections triggers.
     */
    private var isOffline = false
    private var isLowBandwidth = false

    fun setSections(sections: List<AlpSectionModel>, isOffline: Boolean, isLowBandwidth: Boolean) {
        // With null types gone, getContentType's else branch only sees types other than the three
        // named ones, and those all become chart cards.
        this.sections = sections.filter { it.type != null }
        this.isOffline = isOffline
        this.isLowBandwidth = isLowBandwidth
        notifyDataSetChanged()
    }

    /** The loaded reports of the chart sections. */
    fun setReports(reports: List<ChartReportModel>) {
        // Keyed by chartReportId for the lookup in onBindViewHolder. If two reports share an id,
        // associateBy keeps the later one in the list.
        this.reports = reports.associateBy { it.chartReportId }
        notifyDataSetChanged()
    }

    /**
     * The view type equals the content type, so SectionDividerDecoration and RecyclerView's holder
     * pooling see the same code. For example, a MEDIA section gets 11 and a
     * MediaSectionViewHolder, and any other non-null type gets 14.
     */
    override fun getContentType(position: Int): Int = when (sections[position].type) {
        AlpSectionModel.Type.MEDIA -> MEDIA
        AlpSectionModel.Type.ITEMS -> ITEMS
        AlpSectionModel.Type.CAROUSEL -> CAROUSEL
        else -> CHART
    }

    override fun getItemViewType(position: Int): Int = getContentType(position)

    override fun getItemCount(): Int = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The else branch below covers CHART and any code not named here.
            CAROUSEL -> CarouselViewHolder(
                CarouselBinding(null, inflater.inflate(R.layout.alp_carousel_section, parent, false)),
                listener, alpId, performanceTracker, null, lifecycleOwner, alpIsActive
            )
            MEDIA -> MediaSectionViewHolder(
                MediaSectionBinding(null, inflater.inflate(R.layout.alp_media_section, parent, false)),
                listener, themeColors
            )
            ITEMS -> ItemSectionViewHolder(
                AlpItemSectionBinding(null, inflater.inflate(R.layout.alp_item_section, parent, false)),
                listener, onSeeAll
            )
            else -> ChartCardViewHolder.create(parent, chartListener, accessibilityPrefs)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = sections[position]
        // A section whose payload for its kind is null skips the bind. A chart with no loaded
        // report binds with a null report, which the card treats as still loading.
        when (holder) {
            is CarouselViewHolder -> section.carousel?.let { holder.bind(it) }
            is MediaSectionViewHolder -> section.media?.let { holder.bindSection(it, true, isLowBandwidth) }
            is ItemSectionViewHolder -> section.items?.let { holder.bind(section.title, it, isOffline) }
            is ChartCardViewHolder -> section.chart?.let { holder.bind(it, reports[it.getIdReportOrWidget(it)]) }
        }
    }

    companion object {
        /**
         * Distinct codes keep RecyclerView from reusing one kind's holder for another kind.
         */
        const val MEDIA = 11
        const val ITEMS = 12
        const val CAROUSEL = 13
        const val CHART = 14
    }
}
