/*
 * Hosts the global search screen: a toolbar search field and three child fragments (suggestions,
 * auto-complete and results), and once all three are attached it shows one of them at a time.
 * createScreen packs the screen's configuration into arguments, and the small getters at the end
 * read it back. Typing, focus, clearing, typo correction and term selection push state into
 * GlobalSearchFragmentViewModel. The observers in observeViewModel then switch the visible child
 * and update the buttons, keyboard and suggestions. Voice and image search run as separate
 * activities behind runtime permissions, and the text they return is written into the field and
 * searched. setupViewModel runs in onCreateView so the view model exists before onViewCreated
 * observes it and onViewStateRestored attaches the listeners.
 */
package com.zennetec.mobilesky.ui.search

import camera.CameraPermissions
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zennetec.mobilesky.ui.ImageUploadActivity
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen
import com.zennetec.mobilesky.ui.search.autocomplete.GlobalSearchAutoCompleteFragment
import com.zennetec.mobilesky.utils.SnackbarBuilder
import com.zennetec.nowchat.R
import com.zennetec.sdk.EnvironmentSettings
import com.zennetec.sdk.analytics.AnalyticsTracker
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper
import com.zennetec.sdk.rest.models.GlobalSearchSource
import com.zennetec.support.R as SupportR
import com.zennetec.voice.VoiceInputModalActivity
import dagger.android.support.DaggerFragment
import databinding.GlobalSearchFragmentBinding
import javax.inject.Provider
import dialog.ErrorDialog
import globalsearch.GlobalSearchFragmentViewModel
import globalsearch.SearchInputListener
import globalsearch.SearchPaddingManager
import globalsearch.SearchTypoListener
import globalsearch.Suggestions
import javax.inject.Inject
import logging.Logger
import org.parceler.Parcels
import permissions.PermissionHelper
import strings.StringUtils
import app.theme.ThemeColors

/*
* It is used to handle search results.
* SearchResults - fire when the search button is pressed
* SearchSuggestions - fire when the search bar is focused
*/

class SearchFragment : DaggerFragment(), SearchTypoListener, SearchInputListener {
    /************************************************************************************************
     * Companion object
     ***********************************************************************************************/

    companion object {
        /**
         * createScreen writes these keys and the getters at the bottom read them, so renaming a
         * key on one side only makes its getter return null or false.
         */
        private const val KEY_SEARCH_CONTEXT_CONFIG_ID = "key_search_context_config_id"
        private const val KEY_SEARCH_APP_ID = "key_search_app_id"
        private const val KEY_SEARCH_SOURCES = "key_search_sources"
        private const val KEY_PLACEHOLDER = "key_placeholder"
        private const val KEY_SEARCH_CONTEXT_APP_ID = "key_search_context_app_id"
        private const val LAUNCH_SEARCH_TYPE = "launch_search_type"
        private const val IS_VOICE_SEARCH_ENABLED = "is_voice_search_enabled"
        private const val IS_IMAGE_RECOGNITION_ENABLED = "is_image_recogntion_enabled"

        /**
         * All configuration is read from arguments, so a fragment built from an empty Bundle runs
         * with no ids, no sources and voice and image search disabled.
         */
        fun newInstance(args: Bundle): SearchFragment = SearchFragment().apply { arguments = args }

        fun createScreen(
            globalSearchContextConfigId: String,
            appId: String?,
            globalSearchSources: List<GlobalSearchSource>,
            placeholder: String?,
            contextAppId: String?,
            isVoiceSearchEnabled: Boolean,
            isImageRecognitionEnabled: Boolean,
            startSearchType: SearchType
        ): StaticDestinationScreen = Bundle().apply {
            // Optional values are put only when present, so their getters return null. Sources are
            // wrapped with Parcels and left out when the list is empty, so getSearchSources then
            // reads a missing entry.
            putString(KEY_SEARCH_CONTEXT_CONFIG_ID, globalSearchContextConfigId)
            if (appId != null) {
                putString(KEY_SEARCH_APP_ID, appId)
            }
            if (globalSearchSources.isNotEmpty()) putParcelable(
                KEY_SEARCH_SOURCES,
                Parcels.wrap(globalSearchSources)
            )
            if (placeholder != null) {
                putString(KEY_PLACEHOLDER, placeholder)
            }
            if (contextAppId != null) {
                putString(KEY_SEARCH_CONTEXT_APP_ID, contextAppId)
            }
            // The launch type is stored as a Serializable enum, and launchInitialSearch compares
            // it against SearchType values.
            putSerializable(LAUNCH_SEARCH_TYPE, startSearchType)
            putBoolean(IS_VOICE_SEARCH_ENABLED, isVoiceSearchEnabled)
            putBoolean(IS_IMAGE_RECOGNITION_ENABLED, isImageRecognitionEnabled)
        }.let {
            DestinationFactory.create(StaticDestinationScreen.Type.GLOBAL_SEARCH, it)
        }
    }

    /************************************************************************************************
     * Enums
     ***********************************************************************************************/

    enum class SearchState {
        /**
         * SearchSuggestions shows either the suggestions child or the auto-complete child,
         * depending on apiVersion.isNewSearchApi(). SearchResults shows the results child.
         */
        SearchSuggestions,
        SearchResults
    }

    /**
     * Selects what launchInitialSearch starts. TEXT matches no branch there, so the screen simply
     * waits for typing.
     */
    enum class SearchType {
        TEXT,
        VOICE,
        IMAGE
    }

    /************************************************************************************************
     * Inject Vars
     ***********************************************************************************************/

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Used for the voice permission check and request, and for the camera permission check.
     */
    @Inject
    lateinit var permissionHelper: PermissionHelper

    /**
     * Nullable, and every call goes through ?., so tracking is skipped when nothing is injected.
     */
    @Inject
    @JvmField
    var analyticsTracker: AnalyticsTrackingHelper? = null

    /**
     * Resolved through get() only when the voice button is tapped with permission granted.
     */
    @Inject
    lateinit var appseeAnalyticsTracker: Provider<AnalyticsTracker>

    @Inject
    lateinit var themeColors: ThemeColors

    /**
     * Adjusts the search field's padding from which trailing buttons (voice, image) are currently
     * visible.
     */
    @Inject
    lateinit var searchPaddingManager: SearchPaddingManager

    /**
     * isNewSearchApi() decides which child shows suggestions, which child receives them, and
     * whether the context config id or the app id is sent with typed text.
     */
    @Inject
    lateinit var apiVersion: EnvironmentSettings

    /************************************************************************************************
     * Vars
     ***********************************************************************************************/

    private lateinit var binding: GlobalSearchFragmentBinding
    /**
     * Obtained in onCreateView and null when no context is available, in which case every keyboard
     * call is skipped.
     */
    private var inputMethodManager: InputMethodManager? = null
    private lateinit var viewModel: GlobalSearchFragmentViewModel

    /**
     * Set in onAttachFragment and null until each child attaches. The searchState observer ignores
     * states while any of the three is null.
     */
    private var suggestionsFragment: GlobalSearchSuggestionsFragment? = null
    private var autoCompleteFragment: GlobalSearchAutoCompleteFragment? = null
    private var resultsFragment: GlobalSearchResultsFragment? = null

    /************************************************************************************************
     * Override Methods
     ***********************************************************************************************/

    /* Voice and image search result management */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 123 is used when the voice activity is started and 456 when the image
        // upload activity is started. In either case the returned text is written to the field,
        // which fires textWatcher and switches to suggestions. performSearch runs after that, so
        // the final state is SearchResults.
        when (requestCode) {
            123 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // A missing or blank "translation" extra ends here without searching.
                        data?.getStringExtra("translation")?.let {
                            if (!StringUtils.isBlank(it)) {
                                binding.search.setText(it)
                                performSearch(it, false)
                            }
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        // Falls back to a generic voice error string when the activity supplies no
                        // "failureReason".
                        val errorText =
                            data?.getStringExtra("failureReason") ?: getString(SupportR.string.err_voice_input)
                        SnackbarBuilder.ofTextLong(errorText).show(binding.root)
                    }
                }
            }
            456 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Same flow as a voice result, but the term comes from the "label" extra.
                    data?.getStringExtra("label")?.let {
                        if (!StringUtils.isBlank(it)) {
                            binding.search.setText(it)
                            performSearch(it, false)
                        }
                    }
                }
                // A result code of 123 from the image activity does not search. It only sets
                // results mode to true on the view model.
                if (resultCode == 123) {
                    viewModel.setSearchResultsMode(true)
                }
            }
        }
    }

    /* Fragment attachment */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Children are matched by container id and configured from arguments as soon as they
        // attach, before they are ever shown.
        when {
            childFragment.id == SupportR.id.fragment_global_search_suggestions -> {
                suggestionsFragment = childFragment as GlobalSearchSuggestionsFragment
                suggestionsFragment?.setContextConfigId(getContextConfigId())
            }
            childFragment.id == SupportR.id.fragment_global_search_auto_complete -> {
                autoCompleteFragment = childFragment as GlobalSearchAutoCompleteFragment
                autoCompleteFragment?.setAppId(getAppId())
            }
            childFragment.id == SupportR.id.fragment_global_search_results -> {
                resultsFragment = childFragment as GlobalSearchResultsFragment
                resultsFragment?.sources = getSearchSources()
                resultsFragment?.searchContext = getAppId()
                resultsFragment?.sourceFilter = getContextAppId()
                // Typo corrections chosen in the results child come back through onTypoCorrected.
                resultsFragment?.setSearchTypoListener(this)
            }
        }
    }

    /* Fragment creation */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onOptionsItemSelected receives the toolbar's home (up) item.
        setHasOptionsMenu(true)
    }

    /* View creation */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val service = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
        // The safe cast leaves inputMethodManager null when context is null.
        inputMethodManager = service as InputMethodManager?
        binding = DataBindingUtil.inflate(
            inflater,
            SupportR.layout.fragment_global_search,
            container,
            false
        )
        // Ties the binding's LiveData observation to the view's lifecycle instead of the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.themeColors = themeColors

        // Must run before onViewCreated and onViewStateRestored, because both use viewModel.
        setupViewModel()
        return binding.root
    }

    /* Navigation action */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in onViewCreated is handled as back. Without an activity the
            // call falls through to super.
            android.R.id.home -> {
                activity?.let {
                    it.onBackPressed()
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /* Lifecycle pause */
    override fun onPause() {
        // Hides the keyboard so it does not stay open after the screen is left.
        inputMethodManager?.hideSoftInputFromWindow(binding.search.windowToken, 0)
        super.onPause()
    }

    /* Permission result handling */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 321 answers requestVoicePermission and 654 answers the camera requests. On grant, the
        // matching activity is started with the code that onActivityResult expects.
        when (requestCode) {
            321 -> {
                when {
                    permissionHelper.hasPermissions(VoiceInputModalActivity.permissions()) ->
                        startActivityForResult(
                            Intent(context, VoiceInputModalActivity::class.java),
                            123
                        )
                    // After a denial, an error dialog appears only when the system no longer
                    // offers a rationale for the first voice permission. A denial that still
                    // allows a rationale does nothing.
                    !shouldShowRequestPermissionRationale(
                        VoiceInputModalActivity.permissions().first()
                    ) -> {
                        Logger.d("can't voice search due to permission denied")
                        val dialog = ErrorDialog.newInstance(
                            getString(SupportR.string.voice_permission_denied),
                            getString(R.string.ok)
                        )
                        activity?.let { dialog.show(it.supportFragmentManager, "ERROR") }
                    }
                }
            }
            654 -> {
                when {
                    // A denied camera permission is silent: nothing is shown.
                    permissionHelper.hasPermissions(
                        CameraPermissions.get()
                    ) ->
                        startActivityForResult(Intent(context, ImageUploadActivity::class.java), 456)
                }
            }
        }
    }

    /* View creation completion */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set up the toolbar
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Observers are registered before launchInitialSearch may start an activity.
        observeViewModel()
        launchInitialSearch()
    }

    /* State restoration */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Listeners are attached after view state is restored, so restoring the field's saved text
        // does not fire textWatcher. This runs once for each new view.
        setupListeners()
    }

    /* Typo correction callback */
    override fun onTypoCorrected(typoTerm: String) {
        // The watcher is removed around setText, so the corrected term does not trigger
        // updateSearchContext. The state and clear button are set by hand instead. An empty term
        // leaves the screen in suggestions, because performSearch ignores it.
        binding.search.removeTextChangedListener(textWatcher)
        binding.search.setText(typoTerm)
        viewModel.setSearchState(SearchState.SearchSuggestions)
        if (typoTerm.isEmpty()) {
            viewModel.setClearVisible(false)
        } else {
            viewModel.setClearVisible(true)
        }
        binding.search.addTextChangedListener(textWatcher)
        performSearch(typoTerm, true)
    }

    /* Term selection callback */
    override fun onSearchTermSelected(globalSearchQueryTerm: String) {
        // Same sequence as onTypoCorrected, except the search is sent with isSuggestion false.
        binding.search.removeTextChangedListener(textWatcher)
        binding.search.setText(globalSearchQueryTerm)
        viewModel.setSearchState(SearchState.SearchSuggestions)
        if (globalSearchQueryTerm.isEmpty()) {
            viewModel.setClearVisible(false)
        } else {
            viewModel.setClearVisible(true)
        }
        binding.search.addTextChangedListener(textWatcher)
        performSearch(globalSearchQueryTerm, false)
    }

    /* Query update callback */
    override fun onAutoCompleteTermChanged(globalSearchQueryTerm: String) {
        // Forwards the term to the auto-complete child only. Nothing happens if it has not
        // attached.
        autoCompleteFragment?.updateSearchTerm(globalSearchQueryTerm)
    }

    /* Text update */
    override fun setSearchText(globalSearchQueryTerm: String) {
        // Moves the cursor to the end of the new text. The watcher stays attached, so this also
        // refreshes suggestions.
        binding.search.setText(globalSearchQueryTerm)
        val digits = binding.search.text?.length
        if (digits != null) {
            binding.search.setSelection(digits)
        }
    }

    /************************************************************************************************
     * Class Methods
     ***********************************************************************************************/

    // Helper function to handle permission request
    private fun requestVoicePermission() {
        // The outcome arrives in onRequestPermissionsResult under 321.
        permissionHelper.requestPermissions(
            this,
            getString(R.string.voice_input_permissions),
            VoiceInputModalActivity.permissions(),
            321
        )
    }

    private fun performSearch(query: String, isSuggestion: Boolean) {
        // An empty query is ignored, but whitespace is not. The state switches to results even
        // when resultsFragment is null and no search is sent.
        if (query.isEmpty()) return
        viewModel.setSearchState(SearchState.SearchResults)
        resultsFragment?.search(query, isSuggestion)
    }

    private fun updateSuggestions(suggestions: Suggestions) {
        // Uses the same apiVersion check as the searchState observer, so suggestions always go to
        // whichever child that observer shows.
        if (apiVersion.isNewSearchApi()) {
            suggestionsFragment?.updateSuggestions(suggestions)
        } else {
            autoCompleteFragment?.updateSuggestions(suggestions)
        }
    }

    private fun setupViewModel() {
        // Scoped to this fragment. The voice and image flags are copied from arguments each time
        // the view is created.
        viewModel = ViewModelProvider(this, viewModelFactory)[GlobalSearchFragmentViewModel::class.java]
        viewModel.setVoiceEnabled(isVoiceSearchEnabled())
        viewModel.setImageEnabled(isImageRecognitionEnabled())
    }

    private fun observeViewModel() {
        // Every observer is bound to the view lifecycle, so they are dropped and added again when
        // the view is recreated.
        viewLifecycleOwner.let { scope ->
            viewModel.searchState.observe(scope) { state ->
                val results = resultsFragment
                val suggestions = suggestionsFragment
                val autoComplete = autoCompleteFragment
                // Child fragments may not be attached yet
                if (results != null && suggestions != null && autoComplete != null) {
                    when (state) {
                        SearchState.SearchSuggestions -> {
                            // Each transaction shows exactly one child and hides the other two, so
                            // no two are ever visible together.
                            if (apiVersion.isNewSearchApi()) {
                                childFragmentManager
                                    .beginTransaction()
                                    .show(suggestions)
                                    .hide(autoComplete)
                                    .hide(results)
                                    .commit()
                            } else {
                                childFragmentManager
                                    .beginTransaction()
                                    .show(autoComplete)
                                    .hide(suggestions)
                                    .hide(results)
                                    .commit()
                            }
                        }
                        SearchState.SearchResults -> {
                            childFragmentManager
                                .beginTransaction()
                                .show(results)
                                .hide(suggestions)
                                .hide(autoComplete)
                                .commit()
                            // Results mode is reset to false whenever results are shown.
                            // onClearClick and the image result branch set it back to true.
                            viewModel.setSearchResultsMode(false)
                        }
                    }
                }
            }

            // The boolean decides between the clear button and the voice/image buttons; see
            // updateButtonVisibility.
            viewModel.buttonsVisible.observe(scope) { hasText ->
                updateButtonVisibility(hasText)
            }

            viewModel.keyboardVisible.observe(scope) { shouldShow ->
                toggleKeyboard(shouldShow)
            }

            // voiceVisible and imageVisible also set those buttons' visibility, so whichever
            // observer runs last decides the result.
            viewModel.voiceVisible.observe(scope) { hasText ->
                updateVoiceButton(hasText)
            }

            viewModel.imageVisible.observe(scope) { visible ->
                updateImageSearchButton(visible)
            }

            viewModel.suggestions.observe(scope) { suggestions ->
                updateSuggestions(suggestions)
            }
        }
    }

    private fun setupListeners() {
        binding.search.apply {
            // A null placeholder leaves the field without a hint.
            hint = getPlaceholder()
            // Handle clear button clicks
            binding.clearButton.setOnClickListener { onClearClick() }
            // Handle enter/search action
            setOnKeyListener { view, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only key-up is handled, so one Enter press searches once. The event is
                    // consumed then, and key-down returns false so it still passes through.
                    performSearch((view as android.widget.EditText).text.toString(), false)
                    true
                } else {
                    false
                }
            }
            // Handle text changes
            addTextChangedListener(textWatcher)
            // Handle focus changes
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // The auto-complete child receives the current text before the switch to
                    // suggestions.
                    autoCompleteFragment?.setCurrentQuery(binding.search.text.toString())
                    viewModel.setSearchState(SearchState.SearchSuggestions)
                    // The initial focus is not tracked
                    if (viewModel.isInitialFocus()) {
                        viewModel.setInitialFocus(false)
                    } else {
                        analyticsTracker?.trackSearchFocused()
                    }
                }
            }
        }
    }

    private fun onClearClick() {
        // Clearing the text fires textWatcher with empty text, which already selects suggestions
        // and hides clear. The two calls that follow then set results mode to true.
        binding.search.setText(null)
        viewModel.setSearchResultsMode(true)
        viewModel.setClearVisible(false)
    }

    // This watcher is called on input.
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The new search API is keyed by context config id and the older one by app id,
            // matching the routing in updateSuggestions.
            viewModel.updateSearchContext(
                s.toString(),
                if (apiVersion.isNewSearchApi()) {
                    getContextConfigId()
                } else {
                    getAppId()
                }

            )
            viewModel.setSearchState(SearchState.SearchSuggestions)
            // For example, null or "" hides the clear button, while "a" shows it.
            val userHasEnteredText = s != null && !s.isEmpty()
            if (!userHasEnteredText) {
                viewModel.setClearVisible(false)
            } else {
                viewModel.setClearVisible(true)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * hasText set to true shows the button. The click listener is replaced on every emission.
     */
    private fun updateVoiceButton(hasText: Boolean) {
        binding.voiceButton.apply {
            visibility = if (hasText) View.VISIBLE else View.GONE
            setOnClickListener {
                analyticsTracker?.trackVoiceTapped()
                // Check for permissions
                when {
                    // With permission, the tap is tracked and voice input starts under 123.
                    // Without it, the request comes back under 321.
                    permissionHelper.hasPermissions(VoiceInputModalActivity.permissions()) -> {
                        appseeAnalyticsTracker.get()
                            ?.track(AnalyticsTracker.AnalyticsEvent.VOICE_SEARCH_START.value)
                        this@SearchFragment.startActivityForResult(
                            Intent(this@SearchFragment.context, VoiceInputModalActivity::class.java),
                            123
                        )
                    }
                    else -> {
                        requestVoicePermission()
                    }
                }
            }
        }
        // Padding is recomputed from both buttons' visibility after this change.
        // updateImageSearchButton makes the same call.
        activity?.let {
            searchPaddingManager.applyPadding(
                it,
                binding.voiceButton.visibility == View.VISIBLE,
                binding.imageSearchButton.visibility == View.VISIBLE, binding.search
            )
        }
    }

    private fun onImageSearchClick(view: View) {
        // Check for permissions
        when {
            // With camera permission, image upload starts under 456. Without it, the request goes
            // through the fragment directly, not permissionHelper, and its result is handled under
            // 654.
            permissionHelper.hasPermissions(CameraPermissions.get()) ->
                startActivityForResult(Intent(context, ImageUploadActivity::class.java), 456)
            else -> {
                requestPermissions(CameraPermissions.get(), 654)
            }
        }
    }

    private fun showKeyboard() {
        binding.search.apply {
            // The field is made focusable in touch mode so requestFocus can succeed before the
            // keyboard is forced open.
            isFocusableInTouchMode = true
            requestFocus()
        }
        inputMethodManager?.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
    }

    private fun hideKeyboard() {
        // Focus is cleared before hiding, so the field does not keep focus with no keyboard.
        binding.search.clearFocus()
        inputMethodManager?.hideSoftInputFromWindow(binding.search.windowToken, 0)
    }

    private fun toggleKeyboard(shouldShow: Boolean) {
        if (shouldShow) {
            showKeyboard()
        } else {
            hideKeyboard()
        }
    }

    private fun updateButtonVisibility(hasText: Boolean) {
        // For example, when hasText is true only clear is visible. When hasText is false with
        // voice enabled and image disabled, only voice is visible. Padding is not reapplied here.
        val showImageButton = !hasText && isImageRecognitionEnabled()
        val showVoiceButton = !hasText && isVoiceSearchEnabled()
        binding.clearButton.visibility = if (hasText) View.VISIBLE else View.GONE
        binding.voiceButton.visibility = if (showVoiceButton) View.VISIBLE else View.GONE
        binding.imageSearchButton.visibility = if (showImageButton) View.VISIBLE else View.GONE
    }

    private fun updateImageSearchButton(visible: Boolean) {
        binding.imageSearchButton.apply {
            this.visibility = if (visible) View.VISIBLE else View.GONE
            // The listener is set again on every emission.
            setOnClickListener { onImageSearchClick(it) }
        }
        activity?.let {
            searchPaddingManager.applyPadding(
                it,
                binding.voiceButton.visibility == View.VISIBLE,
                binding.imageSearchButton.visibility == View.VISIBLE, binding.search
            )
        }
    }

    private fun launchInitialSearch() {
        // This runs from each onViewCreated, so a recreated view repeats the launch. A missing or
        // TEXT type does nothing.
        when (arguments?.getSerializable(LAUNCH_SEARCH_TYPE)) {
            SearchType.VOICE -> {
                when {
                    permissionHelper.hasPermissions(VoiceInputModalActivity.permissions()) -> {
                        startActivityForResult(Intent(context, VoiceInputModalActivity::class.java), 123)
                        return
                    }
                    else -> {
                        requestVoicePermission()
                        return
                    }
                }
            }
            SearchType.IMAGE -> {
                when {
                    // When permission is granted, the image activity is started and the method
                    // then reaches its end.
                    permissionHelper.hasPermissions(CameraPermissions.get()) ->
                        startActivityForResult(Intent(context, ImageUploadActivity::class.java), 456)
                    else -> {
                        requestPermissions(CameraPermissions.get(), 654)
                        return
                    }
                }
            }
        }
    }

    /**
     * Comparing with == true turns missing arguments or a missing key into false.
     */
    private fun isVoiceSearchEnabled() = arguments?.getBoolean(IS_VOICE_SEARCH_ENABLED) == true
    private fun isImageRecognitionEnabled() = arguments?.getBoolean(IS_IMAGE_RECOGNITION_ENABLED) == true
    private fun getContextConfigId() = arguments?.getString(KEY_SEARCH_CONTEXT_CONFIG_ID)
    private fun getAppId() = arguments?.getString(KEY_SEARCH_APP_ID)
    private fun getContextAppId() = arguments?.getString(KEY_SEARCH_CONTEXT_APP_ID)
    /**
     * Returns null when there are no arguments. The value is handed to the results child as its
     * sources.
     */
    private fun getSearchSources() =
        arguments?.let { Parcels.unwrap<List<GlobalSearchSource>>(it.getParcelable<Parcelable>(KEY_SEARCH_SOURCES)) }
    private fun getPlaceholder() = arguments?.getString(KEY_PLACEHOLDER)
}
