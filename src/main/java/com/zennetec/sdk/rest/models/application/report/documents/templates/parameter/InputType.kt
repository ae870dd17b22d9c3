/*
 * The kinds an Input's type can name, read from JSON by Gson.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

enum class InputType {
    BOOLEAN,
    REFERENCE,
    NUMBER,
    STRING,
    DATE_TIME,
    ATTACHMENT,
    SIGNATURE,
    CUSTOM_MAP,
    RANKING,
    CHOICE
}
