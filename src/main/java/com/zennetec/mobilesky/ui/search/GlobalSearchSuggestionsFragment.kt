package com.zennetec.mobilesky.ui.search

import com.zennetec.mobilesky.ui.search.autocomplete.GlobalSearchAutoCompleteFragment

/**
 * The suggestion list of global search (newer search API): the terms suggested for the typed
 * query within a search context configuration. Picking one searches for it.
 */
class GlobalSearchSuggestionsFragment : GlobalSearchAutoCompleteFragment() {

    /** The search context configuration the suggestions are scoped to. */
    fun setContextConfigId(contextConfigId: String?) {
        setAppId(contextConfigId)
    }
}
