package com.zennetec.mobilesky.ui.theming

import app.theme.ThemeColors

/** The colours a themed view is drawn with. */
data class ThemeStyle(
    val primaryColor: Int,
    val secondaryColor: Int,
    val accentColor: Int,
) {
    companion object {
        fun from(themeColors: ThemeColors) =
            ThemeStyle(themeColors.getPrimaryColor(), themeColors.getSecondaryColor(), themeColors.getAccentColor())
    }
}
