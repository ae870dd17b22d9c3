package com.zennetec.sdk.rest.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A source global search can be narrowed to.
 */
@Parcelize
data class GlobalSearchSource(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Name")
    val name: String? = null
) : Parcelable
