package app.deeplink

import com.zennetec.mobilesky.deeplink.DeepLinkResult

/** Fails a deep-link load with the result the screen shows instead of a destination. */
class DeepLinkResultException(private val result: DeepLinkResult) : Exception(result.toString()) {
    fun result(): DeepLinkResult = result
}
