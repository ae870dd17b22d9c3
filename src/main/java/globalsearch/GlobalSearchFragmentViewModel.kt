package globalsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zennetec.mobilesky.ui.search.SearchFragment.SearchState
import javax.inject.Inject

/** State of the global search screen: which child shows, which buttons show, and the current suggestions. */
class GlobalSearchFragmentViewModel @Inject constructor() : ViewModel() {

    private val searchStateData = MutableLiveData<SearchState>(SearchState.SearchSuggestions)
    private val buttonsVisibleData = MutableLiveData<Boolean>(false)
    private val keyboardVisibleData = MutableLiveData<Boolean>(true)
    private val voiceVisibleData = MutableLiveData<Boolean>(false)
    private val imageVisibleData = MutableLiveData<Boolean>(false)
    private val suggestionsData = MutableLiveData<Suggestions>()

    private var voiceEnabled = false
    private var imageEnabled = false
    private var clearVisible = false
    private var searchResultsMode = false
    private var initialFocus = true

    val searchState: LiveData<SearchState> get() = searchStateData
    val buttonsVisible: LiveData<Boolean> get() = buttonsVisibleData
    val keyboardVisible: LiveData<Boolean> get() = keyboardVisibleData
    val voiceVisible: LiveData<Boolean> get() = voiceVisibleData
    val imageVisible: LiveData<Boolean> get() = imageVisibleData
    val suggestions: LiveData<Suggestions> get() = suggestionsData

    fun setVoiceEnabled(enabled: Boolean) {
        voiceEnabled = enabled
        updateButtons()
    }

    fun setImageEnabled(enabled: Boolean) {
        imageEnabled = enabled
        updateButtons()
    }

    /** Results hide the keyboard; suggestions bring it back. */
    fun setSearchState(state: SearchState) {
        searchStateData.value = state
        keyboardVisibleData.value = state == SearchState.SearchSuggestions
    }

    /** The clear button shows while there is text; voice and image search show while there is none. */
    fun setClearVisible(visible: Boolean) {
        clearVisible = visible
        updateButtons()
    }

    /** Set when the field is cleared to start a new search from the results. */
    fun setSearchResultsMode(resultsMode: Boolean) {
        searchResultsMode = resultsMode
    }

    fun isInitialFocus(): Boolean = initialFocus

    fun setInitialFocus(initialFocus: Boolean) {
        this.initialFocus = initialFocus
    }

    fun updateSearchContext(text: String, contextId: String?) {
        suggestionsData.value = Suggestions(text, contextId)
    }

    private fun updateButtons() {
        buttonsVisibleData.value = clearVisible
        voiceVisibleData.value = voiceEnabled && !clearVisible
        imageVisibleData.value = imageEnabled && !clearVisible
    }
}
