/*
 * Holds what the server returns for the signed-in user: the user, system properties, action and
 * document metadata, the tab bar, themes kept as raw JSON objects, and a scripts library as
 * strings. Parcelling goes through a private companion built on DocumentParceler for this class.
 * The nested SystemProperties and TabBarModel are not Parcelable themselves.
 */
package com.zennetec.sdk.rest.models.dynamic_menu

import android.os.Parcelable

import com.zennetec.sdk.rest.models.actions.ActionMetadataModel
import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata
import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.general.UserModel

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Everything the instance defines for the signed-in user: tabs, documents, actions and themes.
 */
@Parcelize
data class UserClientModel(
    @SerializedName("User")
    val user: UserModel? = null,
    @SerializedName("SystemProperties")
    val systemProperties: SystemProperties? = null,
    @SerializedName("ActionsMetadata")
    val actionsMetadata: List<ActionMetadataModel>? = null,
    @SerializedName("DocumentsMetadata")
    val documentsMetadata: List<DocumentMetadata>? = null,
    @SerializedName("TabBar")
    val tabBarModel: TabBarModel? = null,
    @SerializedName("Themes")
    val themeModelList: List<JsonObject>? = null,
    @SerializedName("ScriptsLibrary")
    val scriptsLibrary: List<String>? = null
) : Parcelable {

    /**
     * Wraps the mobile properties as a raw JsonObject, left for callers to read key by key.
     */
    data class SystemProperties(
        @SerializedName("MobileProperties")
        val mobileProperties: JsonObject? = null
    )

    private companion object : DocumentParceler<UserClientModel>(UserClientModel::class.java)
}
