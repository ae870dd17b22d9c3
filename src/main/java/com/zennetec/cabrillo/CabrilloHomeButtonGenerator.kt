/*
 * Chooses the drawable and accessibility description for a home override button, returned as a
 * pair. The helper supplies the default back pair and the text drawables, and the icon set
 * supplies drawables by image name and text colour.
 */
package com.zennetec.cabrillo

import android.graphics.drawable.Drawable
import androidx.core.util.Pair
import java.util.Locale

class CabrilloHomeButtonGenerator(
    private val cabrilloButtonIcons: CabrilloButtonIcons,
    private val cabrilloHomeButtonGeneratorHelper: CabrilloHomeButtonGeneratorHelper
) {
    /**
     * A null button, or a title or image name equal to "back" in any case, yields the default
     * pair. Otherwise a non-empty image name beats the title: image "star" with title "Done"
     * returns the icon found for "star", or the default pair if none is found.
     */
    fun generateHomeOverrideDrawable(button: CabrilloButton?): Pair<Drawable?, String?> {
        val hasImage = button?.imageName?.isNotEmpty() ?: false
        val hasTitle = button?.title?.isNotEmpty() ?: false
        val isBackTitle = button?.title?.equals(BACK_COMMAND_TAG, ignoreCase = true) ?: false
        val isBackImage = button?.imageName?.equals(BACK_COMMAND_TAG, ignoreCase = true) ?: false
        var drawable = cabrilloHomeButtonGeneratorHelper.generateDefaultDrawable()
        // A "back" button keeps the default back drawable.
        if (!isBackTitle && !isBackImage) {
            if (hasImage) {
                return cabrilloButtonIcons.get(button?.imageName, button?.textColor) ?: drawable
            }
            if (hasTitle) {
                val drawableDescription = button?.title ?: ""
                drawable = Pair<Drawable?, String?>(
                    cabrilloHomeButtonGeneratorHelper.generateTextDrawable(
                        button?.title?.uppercase(Locale.getDefault())
                    ),
                    drawableDescription
                )
            }
        }
        return drawable
    }

    companion object {
        private const val BACK_COMMAND_TAG = "back"
    }
}
