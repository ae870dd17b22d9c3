/*
 * Holds one context record's identifier, table name and context type, which Gson maps to
 * capitalized JSON keys.
 */
package com.zennetec.sdk.rest.bodies

import com.google.gson.annotations.SerializedName

data class ContextRecord(
    @SerializedName("RecordId")
    val recordId: String? = null,
    @SerializedName("TableName")
    val tableName: String? = null,
    @SerializedName("ContextType")
    val contextType: String? = null
)
