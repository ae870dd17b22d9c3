/*
 * Centre-crops the bitmap to a square and paints it through a clamped shader as a circle on a new
 * bitmap of the same size.
 */
package com.zennetec.nowchat.utilities

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/** Crops an image to a circle, as for avatars. */
class PicassoCircleTransform : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        // A 300×200 image gives size 200 and offsets (50, 0).
        val square = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // createBitmap may hand back the source itself, so only a copy lets the source be
        // recycled.
        if (square != source) {
            source.recycle()
        }
        val result = Bitmap.createBitmap(size, size, source.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radius = size / 2f
        Canvas(result).drawCircle(radius, radius, radius, paint)
        square.recycle()
        return result
    }

    /**
     * Picasso caches transformed images under this key.
     */
    override fun key(): String = "circle"
}
