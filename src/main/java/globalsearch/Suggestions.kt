package globalsearch

/** What the suggestion children should suggest for: the typed text and the search context id. */
data class Suggestions(
    val query: String,
    val contextId: String?
)
