package com.zennetec.sdk.rest.models.application.report.documents

import android.os.Parcel

import kotlinx.parcelize.Parceler

/**
 * Parcels a document model as its JSON, read back with [DocumentGson], so nested templates,
 * cells and actions keep their own types.
 */
open class DocumentParceler<T : Any>(private val type: Class<T>) : Parceler<T> {
    override fun create(parcel: Parcel): T = DocumentGson.GSON.fromJson(parcel.readString(), type)

    override fun T.write(parcel: Parcel, flags: Int) {
        parcel.writeString(DocumentGson.GSON.toJson(this))
    }
}
