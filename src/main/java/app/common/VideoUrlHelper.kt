package app.common

import android.content.Intent
import com.zennetec.sdk.ServiceNowSdk

/** Video URL helpers: the cache key of a URL, and sharing a URL through the system chooser. */
object VideoUrlHelper {
    fun normalizeUrl(url: String?): String = url.orEmpty().trim()

    fun shareUrl(url: String?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        ServiceNowSdk.getInstance().appComponent.context
            .startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
