/*
 * Builds small title text styled with a medium typeface and a fixed pixel size taken from a
 * dimension resource.
 */
package com.zennetec.mobilesky.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan
import com.zennetec.support.R

class SpannableUtils {
    companion object {
        @JvmStatic
        fun makeSmallTitle(context: Context, text: String?): SpannableString {
            // Null or empty input gives a single space instead of an empty string.
            if (text.isNullOrEmpty()) return SpannableString(" ")
            val spannable = SpannableString(text)
            // Both spans cover the whole text and are inclusive at both ends, so text inserted at
            // either edge is styled too.
            spannable.setSpan(
                TypefaceSpan("roboto_medium"),
                0,
                text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.text_size_10_small)),
                0,
                text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            return spannable
        }
    }
}
