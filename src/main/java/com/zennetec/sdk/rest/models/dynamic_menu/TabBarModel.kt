/*
 * The tab bar: a mutable list of tabs, empty by default.
 */
package com.zennetec.sdk.rest.models.dynamic_menu

import com.google.gson.annotations.SerializedName

data class TabBarModel(
    @SerializedName("Tabs")
    var tabs: MutableList<TabModel> = mutableListOf()
)
