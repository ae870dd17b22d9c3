package com.zennetec.sdk.rest.models.application.report.documents

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import com.zennetec.sdk.rest.models.sgv.ItemView

import com.google.gson.annotations.SerializedName

/**
 * A header that runs its action when tapped.
 */
class ActionHeader(
    itemView: ItemView? = null,
    @SerializedName("Action")
    val actionModel: ActionModel? = null
) : Header(itemView)
