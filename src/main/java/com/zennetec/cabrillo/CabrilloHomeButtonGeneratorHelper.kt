/*
 * Builds the two kinds of drawable the home button generator relies on: the white back icon paired
 * with its accessibility label, and a white text icon.
 */
package com.zennetec.cabrillo

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import app.drawable.TextIconDrawable

class CabrilloHomeButtonGeneratorHelper(
    private val context: Context,
    private val resources: Resources
) {

    fun generateDefaultDrawable(): Pair<Drawable?, String?> {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_back_white)
        val description = context.getString(R.string.icon_back_accessibility)
        return Pair<Drawable?, String?>(drawable, description)
    }

    fun generateTextDrawable(text: String?): Drawable {
        return TextIconDrawable(
            text,
            Color.WHITE,
            resources.getDimension(R.dimen.text_size_14_default)
        )
    }

}
