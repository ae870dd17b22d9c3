/*
 * An ALP as the server sends it: its id, its title and its list of sections.
 */
package com.zennetec.sdk.rest.models.clp

import com.zennetec.sdk.rest.models.clp.sections.AlpSectionModel

import com.google.gson.annotations.SerializedName

data class AlpModel(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("Sections")
    val sections: List<AlpSectionModel>? = null
)
