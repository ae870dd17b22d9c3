/*
 * Base model for one chart report: it carries the report type, id, error message, a show-latest
 * flag and click behaviours, and CREATOR.getType reads the type from raw JSON before a concrete
 * model is chosen. Only the id, error message, flag and click behaviours go through the Parcel, in
 * that order, so a parceled copy comes back with reportType null and getType() returns Unknown.
 * The open getters return neutral defaults for subclasses to override.
 */
package com.zennetec.sdk.rest.models.clp.chart

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.google.gson.annotations.SerializedName

open class ChartReportModel() : Parcelable {

    companion object CREATOR : Parcelable.Creator<ChartReportModel> {
        private const val REPORT_TYPE_KEY = "chartType"
        const val PAYLOAD_KEY  = "payload"
        const val X_KEY = "x"

        /**
         * Returns null when the element is not a JSON object, has no chartType key, or holds a
         * string that matches none of ReportType's serialized names. For example,
         * {"chartType":"dount"} yields Pie through its alternate name.
         */
        fun getType(jsonElement: JsonElement): ReportType? {
            val jsonObject = jsonElement as? JsonObject
                ?: return null

            val type = jsonObject[REPORT_TYPE_KEY]
            return Gson().fromJson(type, ReportType::class.java)
        }

        override fun createFromParcel(parcel: Parcel): ChartReportModel {
            return ChartReportModel(parcel)
        }

        override fun newArray(size: Int): Array<ChartReportModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Indicates the chart report type
     * @see ReportType
     * @see CREATOR.getType
     */
    @SerializedName("chartType")
    var reportType: ReportType? = null
    var chartReportId = ""
    var chartErrorMessage = ""
    var showLatest = true
    @SerializedName("click_behaviors")
    var clickBehaviors = mutableListOf<ChartClickBehavior>()

    constructor(parcel: Parcel) : this() {
        chartReportId = parcel.readString() ?: ""
        chartErrorMessage = parcel.readString() ?: ""
        showLatest = parcel.readByte() != 0.toByte()
        // readList appends into the list already created by the field initializer.
        parcel.readList(clickBehaviors, ChartClickBehavior::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chartReportId)
        parcel.writeString(chartErrorMessage)
        parcel.writeByte(if (showLatest) 1 else 0)
        parcel.writeList(clickBehaviors)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means a subclass instance never equals a base instance with the
        // same fields. hashCode combines the same five fields and must change together with this.
        if (javaClass != other?.javaClass) return false

        other as ChartReportModel

        if (reportType != other.reportType) return false
        if (chartReportId != other.chartReportId) return false
        if (chartErrorMessage != other.chartErrorMessage) return false
        if (showLatest != other.showLatest) return false
        if (clickBehaviors != other.clickBehaviors) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reportType?.hashCode() ?: 0
        result = 31 * result + chartReportId.hashCode()
        result = 31 * result + chartErrorMessage.hashCode()
        result = 31 * result + showLatest.hashCode()
        result = 31 * result + clickBehaviors.hashCode()
        return result
    }

    open fun getName(): String {
        return ""
    }

    open fun getCharTitle(): String {
        return ""
    }

    open fun getType(): ReportType {
        return reportType ?: ReportType.Unknown
    }

    open fun getChartTypeDisplayName(): String {
        return reportType?.name ?: ""
    }

    open fun isEmpty(): Boolean {
        return false
    }

    open fun getFirstClickBehavior(): ChartClickBehavior? {
        return clickBehaviors.firstOrNull()
    }

    open fun isError(): Boolean {
        return chartErrorMessage.isNotEmpty();
    }
    /**
     * Only the error message is copied; the type, id, flag and click behaviours stay as they were.
     */
    open fun update(other: ChartReportModel) {
        this.chartErrorMessage = other.chartErrorMessage
    }
}
