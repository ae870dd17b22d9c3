package com.zennetec.sdk.rest.models

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException

/**
 * Moves a Parcelable model through a parcel the way the Parceler wrappers do: the first int is its
 * identity id, and an instance already written to this parcel travels as that id only.
 */
object IdentityParcels {
    @JvmStatic
    fun <T : Parcelable> read(parcel: Parcel, identity: IdentityCollection, loader: ClassLoader?): T? {
        val id = parcel.readInt()
        if (identity.containsKey(id)) {
            if (identity.isReserved(id)) {
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.")
            }
            return identity.get<T>(id)
        }
        val reservation = identity.reserve()
        @Suppress("DEPRECATION")
        val value = parcel.readParcelable<T>(loader)
        identity.put(reservation, value)
        return value
    }

    @JvmStatic
    fun write(value: Parcelable?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
        val id = identity.getKey(value)
        if (id != -1) {
            parcel.writeInt(id)
        } else {
            parcel.writeInt(identity.put(value))
            parcel.writeParcelable(value, flags)
        }
    }
}
