package com.zennetec.sdk.rest.models.sgv.views

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A node of a server-defined view: its type tells which kind it is.
 */
@Parcelize
open class SGVModel(
    @SerializedName("Type")
    val type: Type? = null
) : Parcelable {

    enum class Type {
        LINEAR_LAYOUT,
        VIDEO_PREVIEW
    }
}
