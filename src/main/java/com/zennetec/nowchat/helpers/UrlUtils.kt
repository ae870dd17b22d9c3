package com.zennetec.nowchat.helpers

import android.net.Uri

/** Resolves the addresses in chat messages, which may be relative to the instance. */
class UrlUtils(private val hostUrl: String) {
    /** The address itself when absolute, else the address on the instance. */
    fun toAbsoluteUrl(url: String): String {
        if (Uri.parse(url).isAbsolute) {
            return url
        }
        return hostUrl.trimEnd('/') + "/" + url.trimStart('/')
    }
}
