/*
 * Gson model that names a record by id and table name; isEmpty is true when either one is null or
 * empty.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.form

import com.google.gson.annotations.SerializedName

data class RecordInfo(
    @SerializedName(value = "RecordId")
    private val recordId: String? = null,
    @SerializedName("TableName")
    private val tableName: String? = null
) {

    fun isEmpty() = recordId.isNullOrEmpty() || tableName.isNullOrEmpty()
}
