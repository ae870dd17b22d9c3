/*
 * Two kinds an entry can be: a plain item or a custom location.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates

enum class SGVItemType {
    ITEM,
    CUSTOM_LOCATION
}
