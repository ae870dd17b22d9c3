/*
 * Wraps an EmbeddedTemplate for Android parcelling through Parceler's ParcelWrapper, and hands the
 * encoding to IdentityParcels. The static read and write take the caller's IdentityCollection, so
 * an enclosing parcel can share one collection and repeated instances travel as ids.
 */
package com.zennetec.sdk.rest.models.application.report.documents

import android.os.Parcel
import android.os.Parcelable

import com.zennetec.sdk.rest.models.IdentityParcels

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

class `EmbeddedTemplate$$Parcelable`(private val embeddedTemplate: EmbeddedTemplate?) : Parcelable, ParcelWrapper<EmbeddedTemplate?> {
    override fun getParcel(): EmbeddedTemplate? = embeddedTemplate

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Starts an empty collection, as createFromParcel does, so both sides number instances
        // from the same start.
        write(embeddedTemplate, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`EmbeddedTemplate$$Parcelable`> = object : Parcelable.Creator<`EmbeddedTemplate$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `EmbeddedTemplate$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`EmbeddedTemplate$$Parcelable`?> = arrayOfNulls(size)
        }

        /**
         * The class's own loader is used to find the parcelled class on read.
         */
        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): EmbeddedTemplate? =
            IdentityParcels.read(parcel, identity, EmbeddedTemplate::class.java.classLoader)

        @JvmStatic
        fun write(embeddedTemplate: EmbeddedTemplate?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            IdentityParcels.write(embeddedTemplate, parcel, flags, identity)
        }
    }
}
