package globalsearch

/** The search screen's side of its suggestion and autocomplete children. */
interface SearchInputListener {
    fun onSearchTermSelected(globalSearchQueryTerm: String)

    fun onAutoCompleteTermChanged(globalSearchQueryTerm: String)

    fun setSearchText(globalSearchQueryTerm: String)
}
