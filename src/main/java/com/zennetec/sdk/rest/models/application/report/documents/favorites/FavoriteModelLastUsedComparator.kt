/*
 * Sorts favorites by last-used date, largest value first.
 */
package com.zennetec.sdk.rest.models.application.report.documents.favorites

/**
 * Most recently used first.
 */
class FavoriteModelLastUsedComparator : Comparator<FavoriteModel> {
    /**
     * Arguments are swapped to reverse the natural order.
     */
    override fun compare(first: FavoriteModel, second: FavoriteModel): Int = second.lastUsedDate.compareTo(first.lastUsedDate)
}
