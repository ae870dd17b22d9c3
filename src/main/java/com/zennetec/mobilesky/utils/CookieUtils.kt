/*
 * Parses a cookie header string into HttpCookie objects and compares the session cookies of two
 * cookie lists.
 */
package com.zennetec.mobilesky.utils

import java.net.HttpCookie
import java.util.regex.Pattern

object CookieUtils {
    fun sessionCookiesMatch(nativeCookies: List<HttpCookie>, webViewCookies: List<HttpCookie>): Boolean {
        // One loop walks both lists up to the longer length and collects the JSESSIONID and
        // glide_user_activity values from each list; a later cookie with the same name overwrites
        // an earlier one.
        val maxCookies = Math.max(nativeCookies.size, webViewCookies.size)

        var nativeJSessionValue = ""
        var nativeGUAValue = ""
        var webViewJSessionValue = ""
        var webViewGUAValue = ""

        for (i in 0 until maxCookies) {
            if (i < nativeCookies.size) {
                if (nativeCookies[i].name.equals("JSESSIONID", ignoreCase = true)) {
                    nativeJSessionValue = nativeCookies[i].value
                } else if (nativeCookies[i].name.equals("glide_user_activity", ignoreCase = true)) {
                    nativeGUAValue = nativeCookies[i].value
                }
            }
            if (i < webViewCookies.size) {
                if (webViewCookies[i].name.equals("JSESSIONID", ignoreCase = true)) {
                    webViewJSessionValue = webViewCookies[i].value
                } else if (webViewCookies[i].name.equals("glide_user_activity", ignoreCase = true)) {
                    webViewGUAValue = webViewCookies[i].value
                }
            }
        }

        // Values compare case-insensitively, and a cookie missing from both lists leaves two empty
        // strings, which count as equal. For example, native JSESSIONID=AB and web JSESSIONID=ab,
        // with no glide_user_activity on either side, gives true.
        return nativeJSessionValue.equals(webViewJSessionValue, ignoreCase = true) &&
            nativeGUAValue.equals(webViewGUAValue, ignoreCase = true)
    }

    fun parseCookies(cookieString: String?): List<HttpCookie> {
        val cookies  = mutableListOf<HttpCookie>()
        if(!cookieString.isNullOrEmpty()) {
            val split = cookieString.split(";")
            for (cookie in split) {
                // The split happens at the first = only, so a value containing = stays whole. A
                // piece with no = yields one element, and the index error that follows is caught
                // below, so that piece is dropped.
                val keyValue: List<String> = cookie.split(Pattern.compile("="), 2)

                try {
                    cookies.add(HttpCookie(keyValue[0], keyValue[1]))
                }
                catch (exception: Exception) {
                    // entries that are not valid name=value cookies are skipped
                }
            }
        }
        return cookies
    }
}
