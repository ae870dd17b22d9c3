/*
 * Builds a SpannableString in which everything after the first case-insensitive match of a marker
 * is bold. The marker and the text before it stay plain.
 */
package com.zennetec.mobilesky.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan

class BoldTextHelper {
    companion object {
        fun boldTextAfter(fullText: String, textToBoldInverse: String): SpannableString {
            val spannable = SpannableString(fullText)
            val matchIndex =
                fullText.indexOf(
                    textToBoldInverse,
                    startIndex = 0,
                    ignoreCase = true
                )
            if (matchIndex >= 0) {
                // For "Total: 42" with the marker "total:", the match is at 0, so bold runs from 6
                // to 9, the end of the text. With no match, the text is returned unstyled.
                val startIndex = matchIndex + textToBoldInverse.length
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    fullText.length,
                    0
                )
            }
            return spannable
        }
    }
}
