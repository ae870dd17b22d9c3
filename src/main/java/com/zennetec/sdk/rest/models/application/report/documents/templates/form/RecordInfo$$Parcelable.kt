/*
 * Wraps a RecordInfo so it can cross Android parcels through the Parceler runtime, reaching its
 * private fields by reflection with InjectionUtil. Each instance is written as an identity id from
 * an IdentityCollection. The first time an instance is seen, its recordId and tableName strings
 * follow the id; a repeat writes only the id. read mirrors write, so both must keep the same field
 * order.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.form

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RecordInfo$$Parcelable`(private val recordInfo: RecordInfo?) : ParcelWrapper<RecordInfo>, Parcelable {
    override fun getParcel() = recordInfo
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection is made for each top-level write, so ids only match repeats
        // within this one parcel.
        write(recordInfo, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RecordInfo$$Parcelable`?> = object : Parcelable.Creator<`RecordInfo$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel?): `RecordInfo$$Parcelable` = `RecordInfo$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`RecordInfo$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel?, context: IdentityCollection): RecordInfo? {
            val id = parcel!!.readInt()
            var recordInfo: RecordInfo?
            if (context.containsKey(id)) {
                if (context.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    recordInfo = context.get(id) as RecordInfo?
                }
            } else {
                // Reserving a slot before the fields are read lets a nested read of the same id
                // hit isReserved and throw, instead of building the instance again.
                val reservation = context.reserve()
                recordInfo = RecordInfo()
                context.put(reservation, recordInfo)
                InjectionUtil.setField(
                    RecordInfo::class.java,
                    recordInfo,
                    "recordId",
                    parcel.readString()
                )
                InjectionUtil.setField(
                    RecordInfo::class.java,
                    recordInfo,
                    "tableName",
                    parcel.readString()
                )
                // Registers the finished instance under the parcel's id, so later occurrences of
                // that id return this same object.
                context.put(id, recordInfo)
            }

            return recordInfo
        }

        @JvmStatic
        fun write(recordInfo: RecordInfo?, dest: Parcel?, flags: Int, context: IdentityCollection) {
            val id = context.getKey(recordInfo)
            // getKey gives -1 for an instance not yet written; a known instance is written as its
            // id alone.
            if (id != -1) {
                dest!!.writeInt(id)
            } else {
                // put assigns a new id to this instance. The two strings after it must keep the
                // order read uses: recordId, then tableName.
                dest!!.writeInt(context.put(recordInfo))
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        RecordInfo::class.java,
                        recordInfo,
                        "recordId"
                    )
                )
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        RecordInfo::class.java,
                        recordInfo,
                        "tableName"
                    )
                )
            }
        }
    }
}
