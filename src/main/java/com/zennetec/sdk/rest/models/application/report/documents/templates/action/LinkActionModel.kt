/*
 * An action carrying a Link, read from JSON under the Link key; its private companion is a
 * DocumentParceler bound to this class.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.action

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.general.Link

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class LinkActionModel(
    @SerializedName("Link")
    val link: Link? = null
) : ActionModel() {
    private companion object : DocumentParceler<LinkActionModel>(LinkActionModel::class.java)
}
