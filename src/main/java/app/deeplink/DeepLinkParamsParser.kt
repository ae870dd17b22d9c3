/*
 * Reads the params query parameter, Base64-decodes it with default flags and maps the JSON text to
 * DeepLinkParams; a null uri or a missing parameter gives null.
 */
package app.deeplink

import android.net.Uri
import android.util.Base64
import com.google.gson.Gson
import com.zennetec.mobilesky.deeplink.DeepLinkParams

class DeepLinkParamsParser(private val gson: Gson) {

    fun parseParams(uri: Uri?): DeepLinkParams? {
        return uri?.getQueryParameter("params")?.let {
            val jsonString = String(Base64.decode(it, 0))
            gson.fromJson(jsonString, DeepLinkParams::class.java)
        }
    }
}
