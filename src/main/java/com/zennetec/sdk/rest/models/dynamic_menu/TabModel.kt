/*
 * A base tab with a type and a title; AlpTabModel extends it with an ALP.
 */
package com.zennetec.sdk.rest.models.dynamic_menu

import com.google.gson.annotations.SerializedName

open class TabModel {
    @SerializedName("Type")
    var type: TabType? = null

    @SerializedName("Title")
    var title: String? = null
}
