/*
 * An action carrying an Email, read from JSON under the Email key; its private companion is a
 * DocumentParceler bound to this class.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.action

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.general.Email

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class EmailActionModel(
    @SerializedName("Email")
    val email: Email? = null
) : ActionModel() {
    private companion object : DocumentParceler<EmailActionModel>(EmailActionModel::class.java)
}
