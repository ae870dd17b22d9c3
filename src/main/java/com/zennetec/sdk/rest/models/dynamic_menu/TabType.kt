/*
 * The five kinds of tab the tab bar can hold.
 */
package com.zennetec.sdk.rest.models.dynamic_menu

enum class TabType {
    APPLICATIONS,
    NOTIFICATIONS,
    SETTINGS,
    FAVORITES,
    ALP
}
