package app.chart.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.chart.ui2.ChartListener
import app.chart.ui2.TimeSeriesChartView
import app.databinding.ChartBinding
import app.databinding.ChartCardBinding
import com.zennetec.mobilesky.utils.BindingViewHolder
import com.zennetec.mobilesky.utils.ChartAccessibilityPrefs
import com.zennetec.sdk.rest.models.clp.chart.ChartMetadata
import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel
import com.zennetec.sdk.rest.models.clp.chart.ReportType
import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel
import com.zennetec.support.R

/**
 * A chart card of the home page: the chart's title, then its report's chart once the report is
 * loaded, or the report's error message. The host decides what a drill-down opens.
 */
class ChartCardViewHolder private constructor(
    binding: ChartCardBinding,
    private val chartBinding: ChartBinding,
    private val listener: ChartListener,
    private val accessibilityPrefs: ChartAccessibilityPrefs
) : BindingViewHolder<ChartCardBinding>(binding) {

    /** A null report is still loading. */
    fun bind(metadata: ChartMetadata, report: ChartReportModel?) {
        binding.lineChartTitle.text = metadata.title
        binding.errorMessageView.text = report?.chartErrorMessage
        binding.errorMessageView.visibility = if (report?.isError() == true) View.VISIBLE else View.GONE
        // Time-series and bar reports are drawn; other kinds have no chart here.
        val chartReport = (report as? TimeSeriesReportModel)
            ?.takeIf { !it.isError() && it.getType() in listOf(ReportType.TimeSeries, ReportType.Bar) }
        chartBinding.root.visibility = if (chartReport != null) View.VISIBLE else View.GONE
        chartReport?.let { TimeSeriesChartView(chartBinding, listener, it, accessibilityPrefs).show() }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, listener: ChartListener, accessibilityPrefs: ChartAccessibilityPrefs): ChartCardViewHolder {
            val binding: ChartCardBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.chart_card, parent, false)
            val chartBinding: ChartBinding = DataBindingUtil.bind(binding.root.findViewById(R.id.chart))!!
            return ChartCardViewHolder(binding, chartBinding, listener, accessibilityPrefs)
        }
    }
}
