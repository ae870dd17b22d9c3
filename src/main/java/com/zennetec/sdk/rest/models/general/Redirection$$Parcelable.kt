package com.zennetec.sdk.rest.models.general

import android.os.Parcel
import android.os.Parcelable

import com.zennetec.sdk.rest.models.IdentityParcels

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

class `Redirection$$Parcelable`(private val redirection: Redirection?) : Parcelable, ParcelWrapper<Redirection?> {
    override fun getParcel(): Redirection? = redirection

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(redirection, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Redirection$$Parcelable`> = object : Parcelable.Creator<`Redirection$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `Redirection$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`Redirection$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): Redirection? =
            IdentityParcels.read(parcel, identity, Redirection::class.java.classLoader)

        @JvmStatic
        fun write(redirection: Redirection?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            IdentityParcels.write(redirection, parcel, flags, identity)
        }

        /**
         * Reads a redirection written alone with [write].
         */
        @JvmStatic
        fun create(parcel: Parcel): Redirection? = read(parcel, IdentityCollection())

        @JvmStatic
        fun write(redirection: Redirection?, parcel: Parcel, flags: Int) {
            write(redirection, parcel, flags, IdentityCollection())
        }
    }
}
