package com.zennetec.sdk.rest.models.application.report.documents

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel
import com.zennetec.sdk.rest.models.general.IconModel

import com.google.gson.annotations.SerializedName

/**
 * What a document shows when it has nothing to list.
 */
data class EmptyStateModel(
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Icon")
    val icon: IconModel? = null,
    @SerializedName("Button")
    val button: ActionButtonModel? = null
)
