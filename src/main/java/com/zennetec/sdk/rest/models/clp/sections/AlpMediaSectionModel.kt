/*
 * A media section: a headline, a description, one action button and one media item. Each is
 * nullable, so a section may carry any subset of them.
 */
package com.zennetec.sdk.rest.models.clp.sections

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel
import com.zennetec.sdk.rest.models.general.MediaModel

import com.google.gson.annotations.SerializedName

data class AlpMediaSectionModel(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("HeadLine")
    val headLine: String? = null,
    @SerializedName("Description")
    val description: String? = null,
    @SerializedName("Button")
    val button: ActionButtonModel? = null,
    @SerializedName("Media")
    val media: MediaModel? = null
)
