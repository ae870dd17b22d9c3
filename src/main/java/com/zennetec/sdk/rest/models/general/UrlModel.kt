package com.zennetec.sdk.rest.models.general

import android.net.Uri
import android.os.Parcelable
import android.webkit.URLUtil

import com.zennetec.sdk.ServiceNowSdk

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A link as the server sends it: either absolute, or a path on the active environment.
 */
@Parcelize
data class UrlModel(
    @SerializedName("Url")
    private val url: String?
) : Parcelable {

    /**
     * The url as sent, before it is resolved against the environment.
     */
    fun getRedirectURL(): String? = url

    fun isEmpty(): Boolean = url.isNullOrEmpty()

    /**
     * An absolute url is returned as is; a path is put after the active environment's url.
     */
    fun getFullUrl(): String? {
        if (url == null || Uri.parse(url).scheme != null) return url
        val host = ServiceNowSdk.getInstance()?.getEnvironmentHost() ?: return url
        return host.trimEnd('/') + "/" + url.trimStart('/')
    }

    fun getFullVideoUrl(): String? = getFullUrl()

    fun getUri(): Uri? = getFullUrl()?.let { Uri.parse(it) }

    fun isValidUrl(): Boolean = URLUtil.isValidUrl(getFullUrl())

    fun isUrlHostSameAsEnvironment(): Boolean {
        val environmentHost = ServiceNowSdk.getInstance()?.getEnvironmentHost() ?: return false
        val host = getUri()?.host ?: return false
        return host.equals(Uri.parse(environmentHost).host ?: environmentHost, ignoreCase = true)
    }
}
