package com.zennetec.mobilesky.ui.homepage

import com.zennetec.sdk.rest.responces.AlpFeeds
import org.parceler.Parcel

/**
 * The feeds of an ALP as kept in the parcel cache: the primary and the secondary feeds, and both
 * together (a secondary feed of a section replaces its primary one).
 */
@Parcel
class AlpFeedsWrapper {
    var primaryFeeds: AlpFeeds? = null
    var secondaryFeeds: AlpFeeds? = null

    val feeds: AlpFeeds
        get() = AlpFeeds(primaryFeeds?.feeds.orEmpty() + secondaryFeeds?.feeds.orEmpty())
}
