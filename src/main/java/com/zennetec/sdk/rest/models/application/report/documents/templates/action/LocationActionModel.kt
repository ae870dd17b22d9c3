/*
 * An action carrying a general Location, read from JSON under the Location key; its private
 * companion is a DocumentParceler bound to this class.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.action

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.general.Location

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class LocationActionModel(
    @SerializedName("Location")
    val location: Location? = null
) : ActionModel() {
    private companion object : DocumentParceler<LocationActionModel>(LocationActionModel::class.java)
}
