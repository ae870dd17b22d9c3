package com.zennetec.sdk.rest.models.clp.chart

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Chart style configuration
 */
@Parcelize
open class ChartStyleConfiguration (
    @SerializedName("chart_type")
    var chartType: ScoreType = ScoreType.Unknown,
    @SerializedName("chart_title")
    open var chartTitle: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("show_chart_title")
    var showChartTitle: String? = ""
) : Parcelable {
    companion object {

        /**
         * JSON Key for computing the chart type
         */
        const val CHART_TYPE_KEY = "chart_type"
    }

    /**
     * ShowChartTitle is left out of equals and hashCode, so configurations that differ only in it
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChartStyleConfiguration) return false

        if (chartType != other.chartType) return false
        if (chartTitle != other.chartTitle) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chartType.hashCode()
        result = 31 * result + chartTitle.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    /**
     * Only "never", in any letter case, hides the title. Null or any other value shows it.
     */
    val isShowChartTitle: Boolean
        get() = !showChartTitle.equals("never", true)

    /**
     * Computes the title that must be displayed
     *
     * The logic:
     * - If the chart title is set, the chart title will be used
     * - If the chart title is empty, the title will be used unless showing it is set to "never"
     * - Otherwise an empty title will be displayed
     * @return it returns the title to be displayed
     */
    fun getTitleToBeDisplayed(): String {
        // For example, an empty chartTitle with title "Sales" and showChartTitle "NEVER" gives "".
        // With showChartTitle null it gives "Sales".
        return if (chartTitle.isNotEmpty()) {
            chartTitle
        } else {
            if (isShowChartTitle) {
                title
            } else ""
        }
    }
}
