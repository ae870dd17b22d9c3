package com.zennetec.sdk.rest.models.application.report.documents.templates.form

import serialization.EnumLabel

data class RecordInfo(
    @EnumLabel(value = "RecordId")
    private val recordId: String? = null,
    @EnumLabel("TableName")
    private val tableName: String? = null
) {

    /**
     * Counts as empty unless both the record id and the table name are non-empty.
     */
    fun isEmpty() = recordId.isNullOrEmpty() || tableName.isNullOrEmpty()
}
