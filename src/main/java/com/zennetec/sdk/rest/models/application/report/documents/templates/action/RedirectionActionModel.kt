/*
 * An action that follows a Redirection. It can also carry the ParameterData entered so far and the
 * ParameterDocumentProperties of a parameter document. Any of the three may be null when the JSON
 * lacks it. Its private companion is a DocumentParceler bound to this class.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.action

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterDocumentProperties
import com.zennetec.sdk.rest.models.general.Redirection

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class RedirectionActionModel(
    @SerializedName("Redirection")
    val redirection: Redirection? = null,
    @SerializedName("ParameterData")
    val parameterData: ParameterData? = null,
    @SerializedName("ParameterDocumentProperties")
    val parameterDocumentProperties: ParameterDocumentProperties? = null
) : ActionModel() {
    private companion object : DocumentParceler<RedirectionActionModel>(RedirectionActionModel::class.java)
}
