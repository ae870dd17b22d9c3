/*
 * Keeps chart items for each id in a parcelable cache. On save, the map is placed in a new
 * wrapper. On read, it is unwrapped again, and an entry that fails to load is removed and treated
 * as absent.
 */
package app.chart.ui

import com.zennetec.mobilesky.ui.homepage.AlpChartsReportsWrapper
import com.zennetec.mobilesky.utils.ParcelableCache
import com.zennetec.sdk.rest.models.clp.chart.ChartItem
import logging.Logger

class ChartDataCache(private val parcelBox: ParcelableCache) {
    private val wrapperCache = HashMap<String, AlpChartsReportsWrapper>()

    fun getChartItems(alpId: String): Map<String, ChartItem>? {
        return loadWrapper(alpId)?.chartItems
    }

    fun saveChartItems(alpId: String, chartItemsByChartId: Map<String, ChartItem>) {
        // Saving replaces the whole stored entry with a fresh wrapper, so only chartItems is set
        // on it.
        val wrapper = AlpChartsReportsWrapper()
        wrapper.chartItems = chartItemsByChartId
        parcelBox.put(cacheKey(alpId), wrapper)
    }

    fun loadWrapper(alpId: String): AlpChartsReportsWrapper? {
        return try {
            parcelBox.get(cacheKey(alpId)) as AlpChartsReportsWrapper?
        } catch (e: Exception) {
            // Unreadable entry: drop it so it is not read again
            Logger.e(e)
            parcelBox.remove(cacheKey(alpId))
            null
        }

    }

    fun clear() {
        wrapperCache.clear()
        parcelBox.clear()
    }

    /**
     * Builds the key for each id, for example "a1" becomes "a1_chart_data"; get, put and remove
     * all go through here so they reach the same entry.
     */
    fun cacheKey(alpId: String) = "${alpId}_chart_data"
}
