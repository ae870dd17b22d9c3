/*
 * Wraps a UrlModel under the key Url. UrlModel also stores its own string under Url, so the JSON
 * nests one Url object inside another.
 */
package com.zennetec.sdk.rest.models.general

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Link(
    @SerializedName("Url")
    val url: UrlModel? = null
) : Parcelable
