package com.zennetec.sdk.rest.models.application.report.documents.favorites

/**
 * By title, ignoring case; favorites without a title come first.
 */
class FavoriteModelNameComparator : Comparator<FavoriteModel> {
    override fun compare(first: FavoriteModel, second: FavoriteModel): Int =
        compareValues(first.title?.lowercase(), second.title?.lowercase())
}
