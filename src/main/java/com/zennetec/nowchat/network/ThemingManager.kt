package com.zennetec.nowchat.network

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import com.google.android.material.button.MaterialButton
import com.zennetec.nowchat.NowChatThemeColors

/** Applies the app's theme colours to the chat's views. */
class ThemingManager(private val themeColors: NowChatThemeColors) {
    fun themeBackground(view: View, theme: ViewBackgroundTheme) {
        when (theme) {
            ViewBackgroundTheme.STANDARD -> view.setBackgroundColor(Color.WHITE)
        }
    }

    /** A secondary button: white with the primary colour for its text and outline. */
    fun themeButtonSecondary(button: MaterialButton) {
        button.setBackgroundColor(Color.WHITE)
        button.setTextColor(themeColors.primaryColor)
        button.strokeColor = ColorStateList.valueOf(themeColors.primaryColor)
    }

    companion object {
        /** The backgrounds of the chat's screens. */
        enum class ViewBackgroundTheme {
            STANDARD
        }
    }
}
