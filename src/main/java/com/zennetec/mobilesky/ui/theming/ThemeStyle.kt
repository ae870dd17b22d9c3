package com.zennetec.mobilesky.ui.theming

import app.theme.ThemeColors
import com.zennetec.mobilesky.utils.toHexColor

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

    /** The colours under the names that item views read them by. */
    fun toColorMap(): Map<String, String> = mapOf(
        ThemeHelper.PRIMARY to toHexColor(primaryColor),
        ThemeHelper.SECONDARY to toHexColor(secondaryColor),
        ThemeHelper.ACCENT to toHexColor(accentColor),
    )
}
