package com.zennetec.sdk.rest.models.application.report.documents.templates.action

import android.os.Parcel

import com.zennetec.sdk.rest.models.IdentityParcels

import org.parceler.IdentityCollection

/**
 * Moves an action of any kind through a parcel with the identity collection of the parcel that
 * holds it.
 */
object `ActionModel$$Parcelable` {
    @JvmStatic
    fun read(parcel: Parcel, identity: IdentityCollection): ActionModel? =
        IdentityParcels.read(parcel, identity, ActionModel::class.java.classLoader)

    @JvmStatic
    fun write(actionModel: ActionModel?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
        IdentityParcels.write(actionModel, parcel, flags, identity)
    }
}
