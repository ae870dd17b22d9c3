/*
 * Writes and reads a ChartReportResponse through a Parcel with an IdentityCollection, so an
 * instance seen earlier in the same pass is written as its integer identity instead of being
 * written again. createFromParcel and writeToParcel each start a fresh collection, so this sharing
 * only spans one call. The report itself travels as a nested Parcelable.
 */
package com.zennetec.sdk.rest.models.clp.chart

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ChartReportResponse$$Parcelable`(
    private val chartReportResponse: ChartReportResponse?,
) : ParcelWrapper<ChartReportResponse>, Parcelable {

    companion object CREATOR : Parcelable.Creator<`ChartReportResponse$$Parcelable`> {
        override fun createFromParcel(parcel: Parcel): `ChartReportResponse$$Parcelable` {
            return `ChartReportResponse$$Parcelable`(read(parcel, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`ChartReportResponse$$Parcelable`?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): ChartReportResponse? {
            val id = parcel.readInt()
            // A known id returns the cached instance. A still-reserved id means that instance is
            // being built further up this same read, so the loop is reported instead of recursing.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id) as ChartReportResponse?

            } else {
                // Reserving before the report is read marks this instance as in progress;
                // afterwards it is stored under both the reserved key and the parceled id.
                val key = identityMap.reserve()
                val report = parcel.readParcelable<ChartReportModel>(`ChartReportResponse$$Parcelable`::class.java.classLoader)
                val chartReportResponse= ChartReportResponse(report)
                identityMap.put(key, chartReportResponse)
                identityMap.put(id, chartReportResponse)
                return chartReportResponse
            }
        }

        @JvmStatic
        fun write(chartReportResponse: ChartReportResponse?, parcel: Parcel, parcelFlags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an unseen instance; a repeat writes only its existing identity,
            // which read resolves from the map.
            val offset = identityMap.getKey(chartReportResponse)
            if (offset != -1) {
                parcel.writeInt(offset)
            } else {
                val identity = identityMap.put(chartReportResponse)
                parcel.writeInt(identity)

                // The report field is looked up by its name through InjectionUtil, so renaming
                // that property breaks writing.
                val report = InjectionUtil.getField(ChartReportModel::class.java, ChartReportResponse::class.java, chartReportResponse, "report")
                parcel.writeParcelable(report, parcelFlags)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, parcelFlags: Int) {
        write(chartReportResponse, parcel, parcelFlags, IdentityCollection())
    }

    override fun getParcel(): ChartReportResponse? {
        return chartReportResponse
    }

    override fun describeContents(): Int {
        return 0
    }
}
