package com.zennetec.sdk.rest.models.clp

import com.google.gson.annotations.SerializedName

data class AlpModel(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Title")
    val title: String? = null
)
