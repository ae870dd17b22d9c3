/*
 * Caches feeds for each id in two layers: an in-memory map in front of a parcel box. A put loads
 * the existing wrapper or creates one, then sets the primary or secondary slot. It writes the
 * wrapper to both layers and notifies listeners only when that slot actually changes.
 */
package app.chart.ui

import com.zennetec.mobilesky.ui.homepage.AlpFeedsWrapper
import com.zennetec.mobilesky.utils.ParcelableCache
import com.zennetec.sdk.rest.responces.AlpFeeds
import logging.Logger
import org.parceler.Parcels

class FeedsCache(private val parcelBox: ParcelableCache) {
    private val feedsWrappers = HashMap<String, AlpFeedsWrapper>()
    private val listeners = arrayListOf<OnFeedsChangedListener>()

    fun addListener(listener: OnFeedsChangedListener) {
        listeners.add(listener)
    }

    fun putFeeds(alpId: String, alpFeeds: AlpFeeds, type: FeedsType) {
        update(alpId, alpFeeds, type)
    }

    fun getFeeds(alpId: String): AlpFeeds? {
        return loadFeeds(alpId)?.feeds
    }

    /**
     * The id is used as the key directly, without the suffix the chart cache adds.
     */
    private fun update(key: String, feeds: AlpFeeds, type: FeedsType) {
        loadFeeds(key)?.let {
            updateIfChanged(it, feeds, type, key)
        } ?: createAndStore(feeds, type, key)
    }

    private fun createAndStore(feeds: AlpFeeds, type: FeedsType, key: String) {
        store(AlpFeedsWrapper(), key, feeds, type)
    }

    private fun loadFeeds(key: String): AlpFeedsWrapper? {
        // Memory is checked first; on a miss the stored parcel is unwrapped and remembered, and an
        // entry that fails to unwrap is removed and reported as null.
        return feedsWrappers[key] ?: try {
            Parcels.unwrap<AlpFeedsWrapper>(parcelBox.get(key))?.also { feedsWrappers[key] = it }
        } catch (e: Exception) {
            Logger.e(e)
            parcelBox.remove(key)
            null
        }
    }

    private fun updateIfChanged(wrapper: AlpFeedsWrapper, feeds: AlpFeeds, type: FeedsType, key: String) {
        val current = when (type) {
            FeedsType.Primary -> wrapper.primaryFeeds
            FeedsType.Secondary -> wrapper.secondaryFeeds
        }
        // Equal feeds skip the write and the listener calls, so putting the same feeds twice
        // notifies only once.
        if (current != feeds) {
            store(wrapper, key, feeds, type)
        }
    }

    private fun store(wrapper: AlpFeedsWrapper, key: String, feeds: AlpFeeds, type: FeedsType) {
        when (type) {
            FeedsType.Primary -> wrapper.primaryFeeds = feeds
            FeedsType.Secondary -> wrapper.secondaryFeeds = feeds
        }
        feedsWrappers[key] = wrapper
        parcelBox.put(key, Parcels.wrap(wrapper))

        // Listeners receive wrapper.feeds for the whole wrapper, not just the slot that was just
        // set.
        listeners.forEach { it.onFeedsChanged(key, wrapper.feeds) }
    }

    fun clear() {
        feedsWrappers.clear()
        parcelBox.clear()
    }

    interface OnFeedsChangedListener {
        fun onFeedsChanged(alpId: String, containedBy: AlpFeeds)
    }
}
