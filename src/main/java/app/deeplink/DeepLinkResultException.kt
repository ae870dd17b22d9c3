package app.deeplink

import com.zennetec.mobilesky.deeplink.DeepLinkResult

/** A deep link that can't be opened here, failing with the reason the screen shows the user. */
class DeepLinkResultException(private val result: DeepLinkResult) : Exception(result.toString()) {
    fun result(): DeepLinkResult = result
}
