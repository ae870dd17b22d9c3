/*
 * Routes each chat image through one path: the address is resolved against the instance, the given
 * transformation is applied, and the result is loaded into the view.
 */
package com.zennetec.nowchat.utilities

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import com.zennetec.nowchat.helpers.UrlUtils

/** Loads chat images (avatars, pictures) into image views; relative addresses are on the instance. */
class ImageLoader(private val picasso: Picasso, private val urlUtils: UrlUtils) {
    fun loadImage(
        imageView: ImageView,
        url: String,
        @DrawableRes placeholder: Int?,
        transformation: Transformation,
        callback: Callback?,
    ) {
        val request = picasso.load(urlUtils.toAbsoluteUrl(url)).transform(transformation)
        // A null placeholder sets none on the request.
        placeholder?.let { request.placeholder(it) }
        request.into(imageView, callback)
    }
}
