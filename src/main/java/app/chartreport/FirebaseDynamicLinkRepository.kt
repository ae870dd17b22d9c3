package app.chartreport

import android.net.Uri
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import javax.inject.Inject

/**
 * Resolves Firebase Dynamic Links to the link they carry. A long dynamic link names it in its
 * `link` parameter; a short one (on page.link or app.goo.gl) redirects to the long one, so its
 * redirect is read without being followed. Any other link is reported as not a dynamic link.
 */
class FirebaseDynamicLinkRepository @Inject constructor() {

    interface FirebaseDynamicLinkListener {
        fun onFirebaseDynamicLinkNotFound()
        fun onFirebaseDynamicLinkSuccess(uri: Uri)
        fun onFirebaseDynamicLinkFailure()
    }

    private val client: OkHttpClient = OkHttpClient.Builder()
        .followRedirects(false)
        .followSslRedirects(false)
        .build()

    /** Short links are resolved over the network, so the listener may be called on another thread. */
    fun getInnerLinkFromUri(uri: Uri, listener: FirebaseDynamicLinkListener) {
        innerLink(uri)?.let {
            listener.onFirebaseDynamicLinkSuccess(it)
            return
        }
        if (!isShortDynamicLink(uri)) {
            listener.onFirebaseDynamicLinkNotFound()
            return
        }
        val request = Request.Builder().url(uri.toString()).get().build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onFirebaseDynamicLinkFailure()
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val location = it.header("Location")
                    val link = location?.let { target -> innerLink(Uri.parse(target)) }
                    if (link != null) listener.onFirebaseDynamicLinkSuccess(link)
                    else listener.onFirebaseDynamicLinkNotFound()
                }
            }
        })
    }

    private fun innerLink(uri: Uri): Uri? {
        if (uri.isOpaque) return null
        val link = uri.getQueryParameter(LINK_PARAMETER) ?: return null
        return Uri.parse(link)
    }

    private fun isShortDynamicLink(uri: Uri): Boolean {
        val host = uri.host ?: return false
        return SHORT_LINK_HOSTS.any { host == it || host.endsWith(".$it") }
    }

    companion object {
        private const val LINK_PARAMETER = "link"
        private val SHORT_LINK_HOSTS = listOf("page.link", "app.goo.gl")
    }
}
