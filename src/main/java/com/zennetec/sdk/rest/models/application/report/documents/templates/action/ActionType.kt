/*
 * The kinds an ActionModel's type field can name.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.action

enum class ActionType {
    TEMPLATE,
    REDIRECTION,
    CHAT_LAUNCHER,
    LINK,
    EMAIL,
    PHONE,
    LOCATION,
    ATTACHMENT
}
