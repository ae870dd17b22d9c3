/*
 * Writes a CustomMapDetails into an Android Parcel and rebuilds it, carrying only its backingMap
 * as one Java-serialized value. CREATOR and writeToParcel each start a fresh IdentityCollection.
 * The static read and write take a registry, so an enclosing parceler can pass in one shared
 * registry. An object already in that registry is written as its id alone and read back as the
 * same instance.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CustomMapDetails$$Parcelable`(
    private val customMapDetails: CustomMapDetails?
)  : Parcelable, ParcelWrapper<CustomMapDetails> {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CustomMapDetails$$Parcelable`> = object : Parcelable.Creator<`CustomMapDetails$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CustomMapDetails$$Parcelable` {
                return `CustomMapDetails$$Parcelable`(read(parcel, IdentityCollection()))
            }
            override fun newArray(size: Int): Array<`CustomMapDetails$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun read(parcel: Parcel, registry: IdentityCollection): CustomMapDetails? {
            // The first int is the identity that write emitted. An id already registered means
            // this object was read earlier in the same parcel.
            val id = parcel.readInt()
            if (registry.containsKey(id)) {
                if (registry.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return registry.get<Any?>(id) as CustomMapDetails?
                }
            }

            // Reserve an identity first so that cyclic references resolve to this instance.
            val nextId = registry.reserve()
            val customMapDetails = CustomMapDetails()
            registry.put(nextId, customMapDetails)
            // backingMap is a val with no setter, so it is set by reflection on the field name,
            // and renaming the property breaks this only at run time.
            InjectionUtil.setField(
                CustomMapDetails::class.java,
                customMapDetails,
                "backingMap",
                parcel.readSerializable() as HashMap<String, Any?>?
            )
            registry.put(id, customMapDetails)
            return customMapDetails
        }
        @JvmStatic
        @Suppress("DEPRECATION")
        fun write(customMapDetails: CustomMapDetails?, parcel: Parcel, flags: Int, registry: IdentityCollection) {
            // getKey gives -1 for an object not yet written. Any other id is a back-reference, so
            // only the id goes out and read returns the stored instance.
            val id = registry.getKey(customMapDetails)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                val id = registry.put(customMapDetails)
                parcel.writeInt(id)
                // Java serialization of the map needs every value inside it to be serializable as
                // well.
                parcel.writeSerializable(InjectionUtil.getField(InjectionUtil.GenericType<HashMap<String, Any?>>(), CustomMapDetails::class.java, customMapDetails, "backingMap"))
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `CustomMapDetails$$Parcelable`.write(customMapDetails, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): CustomMapDetails? = customMapDetails

    override fun describeContents(): Int  = 0

}
