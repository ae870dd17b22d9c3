package com.zennetec.sdk.rest.bodies

import serialization.EnumLabel

/**
 * Every property defaults to null, so ContextRecord() can be built empty. The Parcelable reader
 * relies on this and then sets each field by name.
 */
data class ContextRecord(
    @EnumLabel("RecordId")
    val recordId: String? = null,
    @EnumLabel("TableName")
    val tableName: String? = null,
    @EnumLabel("ContextType")
    val contextType: String? = null
)
