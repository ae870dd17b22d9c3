package com.zennetec.mobilesky.ui.theming

import app.theme.ThemeColors
import com.zennetec.mobilesky.utils.toHexColor

/** Theme colours in the form the instance's item views read them: names to "#RRGGBB" values. */
class ThemeHelper {
    companion object {
        const val PRIMARY = "primary"
        const val SECONDARY = "secondary"
        const val ACCENT = "accent"

        fun toColorMap(theme: ThemeColors): Map<String, String> = mapOf(
            PRIMARY to toHexColor(theme.getPrimaryColor()),
            SECONDARY to toHexColor(theme.getSecondaryColor()),
            ACCENT to toHexColor(theme.getAccentColor()),
        )
    }
}
