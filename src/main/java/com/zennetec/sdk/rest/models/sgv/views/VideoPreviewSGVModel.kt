/*
 * A leaf node whose url is a plain string rather than a UrlModel, so nothing resolves it against
 * the environment.
 */
package com.zennetec.sdk.rest.models.sgv.views

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class VideoPreviewSGVModel(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Url")
    val url: String? = null
) : SGVModel(Type.VIDEO_PREVIEW)
