package com.zennetec.sdk.rest.models.application.report.documents.templates

import android.os.Parcel
import android.os.Parcelable

import com.zennetec.sdk.rest.models.IdentityParcels

import org.parceler.IdentityCollection
import org.parceler.Parcels

/**
 * Moves a template of any type through a parcel: the template is wrapped by Parceler, which picks
 * the parcel form of its own type.
 */
object `TemplateModel$$Parcelable` {
    @JvmStatic
    fun read(parcel: Parcel, identity: IdentityCollection): TemplateModel? =
        Parcels.unwrap(IdentityParcels.read<Parcelable>(parcel, identity, TemplateModel::class.java.classLoader))

    @JvmStatic
    fun write(templateModel: TemplateModel?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
        IdentityParcels.write(Parcels.wrap(templateModel), parcel, flags, identity)
    }
}
