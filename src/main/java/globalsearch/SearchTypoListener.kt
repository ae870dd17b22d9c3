package globalsearch

/** Told when the user picks the corrected (or the original) query offered for a typo. */
interface SearchTypoListener {
    fun onTypoCorrected(typoTerm: String)

    /** The results screen's name for the same pick. */
    fun onTypoSuggestionClicked(typoTerm: String) = onTypoCorrected(typoTerm)
}
