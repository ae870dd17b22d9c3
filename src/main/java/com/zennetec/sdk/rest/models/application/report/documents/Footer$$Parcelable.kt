/*
 * Wraps a possibly null Footer for Parceler's ParcelWrapper so it can travel in a Parcel.
 * writeToParcel and CREATOR start a fresh IdentityCollection. The static read and write take a
 * collection from a caller that is already parcelling a larger object. Both go through
 * IdentityParcels with Footer's own class loader.
 */
package com.zennetec.sdk.rest.models.application.report.documents

import android.os.Parcel
import android.os.Parcelable

import com.zennetec.sdk.rest.models.IdentityParcels

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

class `Footer$$Parcelable`(private val footer: Footer?) : Parcelable, ParcelWrapper<Footer?> {
    override fun getParcel(): Footer? = footer

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(footer, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Footer$$Parcelable`> = object : Parcelable.Creator<`Footer$$Parcelable`> {
            // Reading opens a new IdentityCollection to match writeToParcel, so a top-level
            // wrapper is read back on its own.
            override fun createFromParcel(parcel: Parcel) = `Footer$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`Footer$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): Footer? =
            IdentityParcels.read(parcel, identity, Footer::class.java.classLoader)

        @JvmStatic
        fun write(footer: Footer?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            IdentityParcels.write(footer, parcel, flags, identity)
        }
    }
}
