/*
 * Orders favorites by creation date, with the direction fixed when the comparator is built.
 */
package com.zennetec.sdk.rest.models.application.report.documents.favorites

/**
 * Oldest first, or newest first when descending.
 */
class FavoriteModelCreatedDateComparator(private val descending: Boolean) : Comparator<FavoriteModel> {
    /**
     * Descending swaps the arguments, so 5000 against 3000 gives a negative result and 5000 sorts
     * first.
     */
    override fun compare(first: FavoriteModel, second: FavoriteModel): Int =
        if (descending) second.creationDate.compareTo(first.creationDate) else first.creationDate.compareTo(second.creationDate)
}
