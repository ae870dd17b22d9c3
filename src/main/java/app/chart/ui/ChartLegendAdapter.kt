/*
 * Shows chart legend entries as a RecyclerView list and picks one of three row layouts for each
 * entry. setLegends replaces the entries and the click listener shared by every row, and it must
 * run before rows are created because onCreateViewHolder reads that listener. Each holder supplies
 * its container, label and two shape views. The base bind either tints the plain shape or, when
 * the accessibility state is on, shows a numbered marker instead. Subclasses then add a dashed
 * line or a section title after calling super.
 */
package app.chart.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.chart.drawable.DashedLineDrawable
import app.chart.legend.ChartSectionLegend
import app.chart.ui2.AccessibleMarkerDrawable
import app.chart.ui2.ChartType
import app.common.ColorResolver
import app.databinding.ChartLegendBinding
import app.databinding.DonutLegendBinding
import app.databinding.MultiLineLegendBinding
import com.github.mikephil.charting.components.LegendEntry
import com.zennetec.mobilesky.utils.ChartAccessibilityPrefs
import com.zennetec.sdk.mam.ui.views.TextView
import com.zennetec.support.R

class ChartLegendAdapter(context: Context, private val chartType: ChartType, private val accessibilityPreferences: ChartAccessibilityPrefs) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val legends = ArrayList<LegendEntry>()
    /**
     * Set only by setLegends; creating a row before that call throws because the property is still
     * uninitialized.
     */
    private lateinit var onItemClickListener: View.OnClickListener

    companion object {
        private const val VIEW_TYPE_DONUT = 2
        private const val VIEW_TYPE_COMMON = 1
        private const val VIEW_TYPE_MULTI_LINE = 3
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLegends(legends: List<LegendEntry>?, onClickListener: View.OnClickListener) {
        onItemClickListener = onClickListener
        this.legends.clear()
        legends?.let { this.legends.addAll(it) }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeLegendsFrom(startInclusive: Int) {
        // Drops every entry from startInclusive to the end, so with 5 legends and start 3 the
        // entries at 3 and 4 go; a start equal to the size gives an empty range and removes
        // nothing.
        legends.removeAll(legends.slice(startInclusive..legends.lastIndex))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return legends.size
    }

    /**
     * Order matters: a section legend gets the donut row whatever the chart type, other entries on
     * a line chart get the multi-line row, and positions past the end fall back to the common row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position >= legends.size -> VIEW_TYPE_COMMON
            legends[position] is ChartSectionLegend -> VIEW_TYPE_DONUT
            chartType == ChartType.Line -> VIEW_TYPE_MULTI_LINE
            else -> VIEW_TYPE_COMMON
        }
    }

    /**
     * Every holder made by onCreateViewHolder extends LegendViewHolder, so the else branch does
     * nothing for this adapter's own rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LegendViewHolder -> holder.bind(legends[position])
            else -> {}
        }
    }

    /**
     * Any view type other than common or multi-line, donut included, gets the donut layout;
     * itemCount is the count at the moment the holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_COMMON -> {
                val binding: ChartLegendBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.row_chart_legend, parent, false)
                ChartLegendViewHolder(binding, accessibilityPreferences, onItemClickListener, this.itemCount)
            }
            VIEW_TYPE_MULTI_LINE -> {
                val binding: MultiLineLegendBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.row_chart_multi_line_legend, parent, false)
                MultiLineLegendViewHolder(binding, accessibilityPreferences, onItemClickListener, this.itemCount)
            }
            else -> {
                val binding: DonutLegendBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.row_donut_chart_legend, parent, false)
                DonutLegendViewHolder(binding, accessibilityPreferences, onItemClickListener, this.itemCount)
            }
        }
    }

    open class ChartLegendViewHolder(private var binding: ChartLegendBinding, accessibilityPreferences: ChartAccessibilityPrefs, clickListener: View.OnClickListener, itemCount: Int) : LegendViewHolder(binding.root, accessibilityPreferences, clickListener, itemCount) {

        override fun getContainer(): LinearLayout {
            return binding.legendContainer
        }

        override fun getLabelView(): TextView {
            return binding.legendLabel
        }

        override fun getLegendShapeView(): ImageView {
            return binding.legendShape
        }

        override fun getAccessibleShapeView(): ImageView {
            return binding.accessibleLegendShape
        }
    }

    open class MultiLineLegendViewHolder(private var binding: MultiLineLegendBinding, accessibilityPreferences: ChartAccessibilityPrefs, clickListener: View.OnClickListener, itemCount: Int) : LegendViewHolder(binding.root, accessibilityPreferences, clickListener, itemCount) {

        /**
         * This check uses isAccessibilityEnabled() on the preferences, while the base bind uses
         * the accessibility state value, so the two checks are made separately. When it passes and
         * the entry has a dash effect, the numbered marker set by super is replaced by a dashed
         * line in the fixed accessible color.
         */
        override fun bind(legend: LegendEntry) {
            super.bind(legend)

            val accessibilityPreferences = getAccessibilityPreferences()
            if (accessibilityPreferences.isAccessibilityEnabled() && legend.formLineDashEffect != null) {
                val strokeColor = ColorResolver.getColor(getContext(), R.color.accessible_line_color)
                binding.accessibleLegendShape.setImageDrawable(DashedLineDrawable(strokeColor, legend.formLineDashEffect, legend.formLineWidth))
            }
        }

        override fun getContainer(): LinearLayout {
            return binding.legendContainer
        }

        override fun getLabelView(): TextView {
            return binding.legendLabel
        }

        override fun getLegendShapeView(): ImageView {
            return binding.legendShape
        }

        override fun getAccessibleShapeView(): ImageView {
            return binding.accessibleLegendShape
        }
    }

    class DonutLegendViewHolder(private val binding: DonutLegendBinding, accessibilityPreferences: ChartAccessibilityPrefs, clickListener: View.OnClickListener, itemCount: Int) : LegendViewHolder(binding.root, accessibilityPreferences, clickListener, itemCount) {

        /**
         * The cast relies on the donut view type being chosen only for ChartSectionLegend entries
         * in getItemViewType.
         */
        override fun bind(legend: LegendEntry) {
            super.bind(legend)
            binding.sectionTitle.text = (legend as ChartSectionLegend).title
        }

        override fun getContainer(): LinearLayout {
            return binding.legendContainer
        }

        override fun getLabelView(): TextView {
            return binding.legendLabel
        }

        override fun getLegendShapeView(): ImageView {
            return binding.legendShape
        }

        override fun getAccessibleShapeView(): ImageView {
            return binding.accessibleLegendShape
        }
    }

    /**
     * Holds the shared binding steps and reaches views only through the four abstract getters, so
     * each layout only maps its own binding fields onto them.
     */
    abstract class LegendViewHolder(itemView: View, private val accessibilityPreferences: ChartAccessibilityPrefs, private val clickListener: View.OnClickListener, itemCount: Int) : RecyclerView.ViewHolder(itemView) {
        /**
         * Subclasses must call super first, because it sets the click listener, the label and the
         * visible shape that their own additions build on.
         */
        @CallSuper
        open fun bind(legend: LegendEntry) {
            getContainer().setOnClickListener(clickListener)
            getLabelView().text = legend.label

            val isAccessibilityEnabled = isAccessible()
            // Plain mode shows the regular shape tinted with the entry's form color and hides the
            // accessible one.
            if (!isAccessibilityEnabled) {
                getLegendShapeView().visibility = View.VISIBLE
                getAccessibleShapeView().visibility = View.GONE
                getLegendShapeView().setColorFilter(legend.formColor)
            } else {
                getAccessibleShapeView().visibility = View.VISIBLE
                getLegendShapeView().visibility = View.GONE

                // The marker number is one-based, so the row at position 0 shows marker 1 and the
                // row at position 2 shows marker 3.
                val position = this.position
                val drawable = AccessibleMarkerDrawable(getContext(), true)

                getAccessibleShapeView().setImageDrawable(drawable.getMarkerDrawable(position + 1))
            }
        }

        /**
         * A state with no value yet counts as off.
         */
        fun isAccessible(): Boolean = accessibilityPreferences.getAccessibilityState().value ?: false

        abstract fun getContainer(): View
        abstract fun getLabelView(): TextView
        abstract fun getLegendShapeView(): ImageView
        abstract fun getAccessibleShapeView(): ImageView

        fun getAccessibilityPreferences(): ChartAccessibilityPrefs = accessibilityPreferences

        fun getContext(): Context = itemView.context
    }
}
