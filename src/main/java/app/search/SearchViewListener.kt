package app.search

/** Told what the user types into a search toolbar. */
interface SearchViewListener {
    fun onQueryTextSubmit(query: CharSequence): Boolean

    fun onQueryTextChange(query: CharSequence)
}
