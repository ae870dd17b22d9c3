/*
 * Reduces a URL to a short host label and wraps the platform's URL checks.
 */
package app.common

import android.net.Uri
import android.webkit.URLUtil
import com.zennetec.sdk.AppConstants
import com.zennetec.sdk.rest.models.general.UrlModel
import logging.Logger
import java.util.Locale

class HostExtractor(
        private val constants: AppConstants
) {
    fun extractHost(url: String?): String? = if (url.isNullOrEmpty()) null else {
        try {
            val host = Uri.parse(url).host
            when {
                host.isNullOrEmpty() -> null
                host == constants.hostname -> constants.instanceName
                ipv4Pattern.matches(host) -> host
                else -> host.split(".", limit = 2).first().lowercase(Locale.getDefault())
            }
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    fun isValidUri(uri: Uri?): Boolean {
        // A null uri becomes the string "null", which is not a valid URL, so the result is false.
        return URLUtil.isValidUrl(uri.toString())
    }

    fun isHttpUri(uri: Uri?): Boolean {
        return URLUtil.isHttpUrl(uri.toString()) || URLUtil.isHttpsUrl(uri.toString())
    }

    fun isSameHostAsEnvironment(url: String?): Boolean {
        return UrlModel(url).isUrlHostSameAsEnvironment()
    }

    /**
     * Initialized at construction, so it is ready before extractHost can run.
     */
    private val ipv4Pattern = Regex("^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}.\\d{1,3}")
}
