/*
 * Turns description text or plain text into styled Spanned text with clickable links. The text is
 * parsed with Html.fromHtml, and both its URL spans and the links Linkify finds are swapped for
 * spans made by the LinkSpanFactory. When the parse result is not Spannable, the original input is
 * returned unstyled. containsHtmlTags gives a rough check for angle-bracket tags.
 */
package com.zennetec.mobilesky.utils

import android.text.Html
import android.text.Spannable
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import timber.log.Timber
import java.util.regex.Pattern
import app.link.LinkSpanFactory

fun formatHtmlDescription(
    clickableSpanBuilder: LinkSpanFactory,
    description: CharSequence
): CharSequence {
    // The [code] markers become HTML code tags, matched case-insensitively, before parsing.
    val renderableDescription = description.toString()
        .replace("[code]", "<code>", true)
        .replace("[/code]", "</code>", true)
    val htmlSpan = Html.fromHtml(renderableDescription, Html.FROM_HTML_MODE_LEGACY)
    if (htmlSpan !is Spannable) {
        Timber.d("Unable to add links due to wrong spannable type %s", htmlSpan.javaClass)
        return description
    }
    return htmlSpan.let {
        // replaceUrlSpans edits the spannable it is given and returns that same object, so copy,
        // it and the returned result are all one spannable.
        val copy = replaceUrlSpans(clickableSpanBuilder, replaceUrlSpans(clickableSpanBuilder, it))
        Linkify.addLinks(it, Linkify.ALL); // apply Linkify to the original text, to create standard clickable URLs
        copyClickableSpans(copy, replaceUrlSpans(clickableSpanBuilder, it)); // replace the Linkify URL spans and copy all clickable spans into the result
    }
}

fun formatPlainText(
    clickableSpanBuilder: LinkSpanFactory,
    text: String
): CharSequence {
    // CRLF is replaced before a lone CR or LF so that it yields a single break; for example,
    // "a\r\nb" becomes "a<br/>b" rather than getting two breaks.
    val spannable = text
        .replace("\r\n", "<br/>", true)
        .replace("\r", "<br/>", true)
        .replace("\n", "<br/>", true)
        .let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }
    if (spannable !is Spannable) {
        Timber.d("Unable to add links due to wrong spannable type %s", spannable.javaClass)
        return text
    }
    return spannable.let {
        val copy = replaceUrlSpans(
            clickableSpanBuilder,
            replaceUrlSpans(clickableSpanBuilder, it)
        )
        Linkify.addLinks(it, Linkify.ALL); // apply Linkify to the original text, to create standard clickable URLs
        copyClickableSpans(
            copy,
            replaceUrlSpans(clickableSpanBuilder, it)
        ); // replace the Linkify URL spans and copy all clickable spans into the result
    }
}

fun containsHtmlTags(str: CharSequence): Boolean {
    val pattern = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>")
    // The pattern needs a <, then quoted strings or characters other than quotes and >, then a >.
    // So "<b>" and "a < b > c" both give true, while "1 < 2" gives false.
    return if (str.isEmpty()) false else pattern.matcher(str).find()
}


private fun copyClickableSpans(dest: Spannable, source: Spannable): Spannable {
    // get messageBody ClickableSpans and set them to the new spannable
    val spans = source.getSpans(0, source.length, ClickableSpan::class.java)
    for (span in spans) {
        dest.setSpan(span, source.getSpanStart(span), source.getSpanEnd(span), source.getSpanFlags(span))
    }
    return dest
}

private fun replaceUrlSpans(
    linkSpanFactory: LinkSpanFactory,
    spannable: Spannable
): Spannable {
    // Each URL span is swapped for the factory span at the same start, end and flags.
    for (span in spannable.getSpans<URLSpan>(0, spannable.length, URLSpan::class.java)) {
        val start: Int = spannable.getSpanStart(span)
        val end: Int = spannable.getSpanEnd(span)
        val flags: Int = spannable.getSpanFlags(span)
        val customSpan = linkSpanFactory.createLinkSpan(span)
        spannable.removeSpan(span)
        spannable.setSpan(customSpan, start, end, flags)
    }
    return spannable
}
