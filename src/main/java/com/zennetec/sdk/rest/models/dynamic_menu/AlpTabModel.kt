package com.zennetec.sdk.rest.models.dynamic_menu

import com.zennetec.sdk.rest.models.clp.AlpModel

import com.google.gson.annotations.SerializedName

/**
 * A tab that shows an ALP.
 */
class AlpTabModel : TabModel() {
    @SerializedName("Alp")
    var alp: AlpModel? = null
}
