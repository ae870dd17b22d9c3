/*
 * Wraps a ContextRecord so it can be passed through an Android Parcel, copying its three string
 * fields by reflection. Writing goes from writeToParcel into write, which emits an identity int
 * and then, for a record not yet in the IdentityCollection, the recordId, contextType and
 * tableName strings in that order. CREATOR.createFromParcel calls read, which consumes that same
 * sequence. writeToParcel and createFromParcel each start with a fresh IdentityCollection.
 */
package com.zennetec.sdk.rest.bodies

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * getParcel hands back this same instance, so changes to it are seen by whoever holds the wrapper.
 */
class `ContextRecord$$Parcelable`(private val contextRecord: ContextRecord) :
    Parcelable, ParcelWrapper<ContextRecord> {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ContextRecord$$Parcelable`> =
            object : Parcelable.Creator<`ContextRecord$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `ContextRecord$$Parcelable` {
                    return `ContextRecord$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`ContextRecord$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): ContextRecord {
            // The leading int is the key of a record already read in this pass, or a new key whose
            // three fields follow.
            val needsReading = parcel.readInt()

            // A key that is still reserved belongs to a record whose fields are still being read,
            // so meeting it again would recurse forever.
            if (identityMap.containsKey(needsReading)) {
                if (identityMap.isReserved(needsReading)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return identityMap.get(needsReading)
            }

            // The empty instance is reserved and registered before its fields are read, so a
            // reference back to it resolves instead of looping.
            val id: Int = identityMap.reserve()
            val contextRecord = ContextRecord()

            identityMap.put(id, contextRecord)

            // The properties are read-only vals, so they are set by reflection. The order
            // recordId, contextType, tableName must match write exactly and differs from the
            // constructor's order; a mismatch would put values into the wrong fields.
            InjectionUtil.setField(
                com.zennetec.sdk.rest.bodies.ContextRecord::class.java,
                contextRecord,
                "recordId",
                parcel.readString()
            )
            InjectionUtil.setField(
                com.zennetec.sdk.rest.bodies.ContextRecord::class.java,
                contextRecord,
                "contextType",
                parcel.readString()
            )
            InjectionUtil.setField(
                com.zennetec.sdk.rest.bodies.ContextRecord::class.java,
                contextRecord,
                "tableName",
                parcel.readString()
            )

            // Registers the finished record under the parcel's key, so a later repeat of that key
            // returns this same instance.
            identityMap.put(needsReading, contextRecord)

            return contextRecord
        }

        @JvmStatic
        fun write(
            contextRecord: ContextRecord,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey returns -1 for an unseen record; a record seen earlier in this pass is
            // written as its key alone, with no fields.
            val id = identityMap.getKey(contextRecord)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put assigns a new key and returns it, and read expects that key before the field
                // strings.
                parcel.writeInt(identityMap.put(contextRecord))
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java, ContextRecord::class.java, contextRecord,
                        "recordId"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java, ContextRecord::class.java, contextRecord,
                        "contextType"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java, ContextRecord::class.java, contextRecord,
                        "tableName"
                    )
                )
            }
        }
    }

    override fun getParcel(): ContextRecord {
        return contextRecord
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        write(contextRecord, out, flags, IdentityCollection())
    }
}
