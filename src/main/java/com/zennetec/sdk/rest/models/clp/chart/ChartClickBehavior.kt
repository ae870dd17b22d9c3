package com.zennetec.sdk.rest.models.clp.chart

import android.os.Parcelable

import com.zennetec.sdk.rest.models.general.Redirection

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Where a tap on the chart leads.
 */
@Parcelize
data class ChartClickBehavior(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("redirection")
    val redirection: Redirection? = null
) : Parcelable
