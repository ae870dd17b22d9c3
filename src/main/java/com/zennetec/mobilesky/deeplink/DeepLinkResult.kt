package com.zennetec.mobilesky.deeplink

/** Why a deep link can't be opened here; the screen asks the user what to do instead. */
sealed class DeepLinkResult {

    /** The link belongs to another instance than the one signed in. */
    data class InstanceMismatch(
        val innerUrl: String,
        val deepLinkUrl: String,
        val instanceUrl: String?,
        val instanceName: String?,
    ) : DeepLinkResult()

    /** The instance doesn't open links in the app; the link can still be shown on the mobile web. */
    data class UniversalLinksDisabled(val url: String) : DeepLinkResult()
}
