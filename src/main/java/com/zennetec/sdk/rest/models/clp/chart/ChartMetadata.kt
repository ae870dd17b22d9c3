/*
 * Holds a chart's identifiers, title, API and chart types and optional redirection, parsed from
 * JSON through the Gson field names and passed between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor must keep the same order: id, title, flagged
 * apiType, flagged chartType, reportId, widgetId, then the redirection through ImpersonationState.
 * ChartMetadataListParcelConverter lets a list of these be written item by item.
 */
package com.zennetec.sdk.rest.models.clp.chart

import android.os.Parcel
import android.os.Parcelable

import com.zennetec.sdk.rest.models.general.Redirection

import com.google.gson.annotations.SerializedName

import com.zennetec.sdk.rest.models.general.`Redirection$$Parcelable` as ImpersonationState

import org.parceler.converter.ArrayListParcelConverter

/**
 * Chart metadata
 */
public data class ChartMetadata(
    @field:SerializedName("Id") val id: String,
    @field:SerializedName("Title") val title: String?,
    @field:SerializedName("APIType") val apiType : APIType?,
    @field:SerializedName("ChartType") val chartType: ChartMetadataType?,
    @field:SerializedName("ReportId") val reportId: String,
    @field:SerializedName("WidgetId") val widgetId: String,
    @field:SerializedName("Redirection") val redirection:Redirection?
): Parcelable {

    companion object CREATOR : Parcelable.Creator<ChartMetadata> {
        override fun createFromParcel(parcel: Parcel): ChartMetadata {
            return ChartMetadata(parcel)
        }

        override fun newArray(size: Int): Array<ChartMetadata?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in writeToParcel's order. The !! calls throw if id, reportId or widgetId was written
     * as null, and valueOf throws if a stored enum name no longer matches a constant.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if(parcel.readInt() == 0) null else APIType.valueOf(parcel.readString()!!),
        if(parcel.readInt() == 0) null else ChartMetadataType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        ImpersonationState.create(parcel)
    ) {
    }

    /**
     * Returns the Id of the report or widget that exists in the metadata
     */
    fun getIdReportOrWidget(chartMetadata: ChartMetadata): String {
        // Picks by the argument's apiType, not this instance's: PA yields widgetId, and any other
        // value, null included, yields reportId.
        return when (chartMetadata.apiType) {
            APIType.PA -> {
                widgetId
            }
            else -> {
                reportId
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        // A 0/1 flag comes before each nullable enum so the reader knows whether a name string
        // follows; the enum is stored by name, not by ordinal.
        if(apiType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(apiType.name)
        }
        if(chartType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(chartType.name)
        }
        out.writeString(reportId)
        out.writeString(widgetId)
        ImpersonationState.write(redirection, out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Helper Class that enables the usage of ChartMetadata as Parcelizable inside {@link List<Parcelable>}
     */
    class ChartMetadataListParcelConverter : ArrayListParcelConverter<ChartMetadata>() {
        override fun itemFromParcel(parcel: Parcel): ChartMetadata? {
            return parcel.readParcelable(ChartMetadata::class.java.classLoader)
        }

        override fun itemToParcel(item: ChartMetadata?, out: Parcel) {
            return out.writeParcelable(item, 0)
        }
    }
}
