/*
 * An action carrying a Phone, read from JSON under the Phone key; its private companion is a
 * DocumentParceler bound to this class.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.action

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.general.Phone

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class PhoneActionModel(
    @SerializedName("Phone")
    val phone: Phone? = null
) : ActionModel() {
    private companion object : DocumentParceler<PhoneActionModel>(PhoneActionModel::class.java)
}
