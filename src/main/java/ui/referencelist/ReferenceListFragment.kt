/*
 * Shows a list of reference items for the view model's current input and lets the user pick one
 * value or several, with optional search. The view model is shared with the host activity and
 * fetched in onAttach. onCreate either clears or keeps that input's selection, filter and search
 * term. onCreateView builds the binding and wires search, toolbar, adapters and the All/Selected
 * buttons, and onViewCreated starts loading. Results arrive as LiveData of PagedList and go to the
 * single- or multi-select adapter chosen by the input's multiSelect attribute. Adapter callbacks
 * write back to the view model: a single pick saves and closes after a delay, while a multi-select
 * change updates the count, button styling and selected-items list.
 */
package ui.referencelist

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import chartreport.ReferenceItem
import app.databinding.ParameterBinding
import app.search.SearchViewListener
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.mobilesky.utils.SnackbarFactory
import com.zennetec.sdk.EnvironmentSettings
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.asReferenceListSelectionList
import com.zennetec.support.R
import dagger.android.support.DaggerFragment
import strings.StringUtils
import app.theme.ThemeColors
import javax.inject.Provider
import androidx.lifecycle.ViewModelProvider.Factory
import javax.inject.Inject

/**
 * Acts as the ReferenceSelectionListener for every adapter it shows; it sets itself as each
 * adapter's listener, so picks come back through onItemSelected and onSelectionChanged.
 */
class ReferenceListFragment : DaggerFragment(), ReferenceSelectionListener {

    @Inject
    lateinit var viewModelFactory: Factory
    @Inject
    lateinit var themeColors: ThemeColors

    /**
     * Assigned in onCreateView; every helper below reads it, so none of them may run before the
     * view is inflated.
     */
    lateinit var binding: ParameterBinding
    /**
     * Assigned in onAttach, so it is already set when onCreate clears or restores state.
     */
    lateinit var viewModel: ParameterViewModel
    @Inject
    lateinit var singleSelectReferenceListAdapter: SingleSelectReferenceAdapter
    @Inject
    lateinit var multiSelectReferenceListAdapter: MultiSelectReferenceAdapter
    /**
     * The LiveData from the latest fetch; performSearch removes its observers before fetching
     * again so results of an older query stop reaching the adapters.
     */
    private var currentSearchResults: LiveData<PagedList<ReferenceItem>>? = null

    /**
     * True only when onCreate received a saved-state bundle; it decides whether a saved search
     * term is reloaded without submitting, and it is passed on to the fetch and the helper.
     */
    private var isRestored = false
    @Inject
    lateinit var apiVersionProvider: Provider<EnvironmentSettings>
    @Inject
    lateinit var selectedItemWithItemviewsAdapter: SelectedItemsWithItemViewsAdapter
    @Inject
    lateinit var selectedItemWithDisplayValueAdapter:SelectedItemsWithDisplayValueAdapter
    @Inject
    lateinit var mainThreadHandler: Handler
    @Inject 
    lateinit var referenceListHelper: ReferenceListHelper

    /**
     * Collects paged lists for the page counter in observePagedResults; the helper receives it and
     * observeParameterState adds the initial load as a source.
     */
    private val pagedListResults = MediatorLiveData<PagedList<ReferenceItem>>()

    companion object {
        // Takes no arguments; the input to show comes from the shared view model's current input,
        // not from fragment arguments.
        fun create(): ReferenceListFragment {
            return ReferenceListFragment()
        }
    }

    /**
     * Counts emissions of pagedListResults and sets allPagesLoaded once the count reaches
     * viewModel.pageCount(); with a page count of 3 the flag is set on the third emission and
     * stays set. The counter lives in this observer, so it starts at zero each time the method
     * runs.
     */
    private fun observePagedResults() {
        pagedListResults.observe(viewLifecycleOwner, object : Observer<PagedList<ReferenceItem>> {
            private var pageCallCount = 0

            override fun onChanged(t: PagedList<ReferenceItem>) {
                pageCallCount++
                if (pageCallCount >= viewModel.pageCount()) {
                    binding.allPagesLoaded = true
                }
            }
        })
    }


    private fun setupRecyclerViews() {
        binding.referenceList.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.selectedList.setLayoutManager(LinearLayoutManager(binding.root.context))

        binding.referenceList.addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
        binding.selectedList.addItemDecoration(DividerItemDecoration(binding.root.context, DividerItemDecoration.VERTICAL))

        // With no current input, no adapter is attached to the reference list.
        viewModel.currentInput()?.let { input ->
            val isMultiSelect = input.attributes?.multiSelect == true

            if (isMultiSelect) {
                multiSelectReferenceListAdapter.listener = this@ReferenceListFragment

                // Preselection prefers the view model's live selections and falls back to the
                // saved selection for this input; if both are null, the adapter's selection is
                // left untouched.
                val selectedValuesRaw = viewModel.selectedValues()
                val selectedValuesList = selectedValuesRaw?.asReferenceListSelectionList()
                val finalSelectedList = selectedValuesList ?: run {
                    val saved = viewModel.savedSelection(input)
                    saved?.asReferenceListSelectionList()
                }

                finalSelectedList?.let { list ->
                    multiSelectReferenceListAdapter.setSelectedItems(list.toList())
                }

                binding.referenceList.adapter = multiSelectReferenceListAdapter
            }else{
                singleSelectReferenceListAdapter.listener = this@ReferenceListFragment

                // A saved value that is not a single ReferenceListSelection casts to null, so
                // nothing is preselected.
                val selectedValue = viewModel.savedSelection(input) as? ReferenceListSelection

                singleSelectReferenceListAdapter.setSelectedValue(selectedValue?.value)
                binding.referenceList.adapter = singleSelectReferenceListAdapter
            }
        }
    }

    /**
     * Observes ViewModel errors and messages, then loads the reference list.
     *
     * If a search term is saved for the current input, it is put back into the search view:
     * after a restore the list is loaded for that term directly, otherwise the query is submitted.
     * Without a saved term, the reference list helper is set up and the initial results are
     * fed into [pagedListResults].
     */
    private fun observeParameterState() {
        // Returning here also skips the error observers, so with no input no errors are shown.
        val input = viewModel.currentInput() ?: return

        // Observe errors and messages
        viewModel.errors().observe(viewLifecycleOwner) {
            SnackbarFactory.error(resources.getString(R.string.err_loading_document))
                .show(activity?.findViewById(R.id.snackbar_container))
        }
        viewModel.errorMessages().observe(viewLifecycleOwner) { message ->
            showSnackbar(message)
        }

        // Saved search terms are keyed by input id, so without an id nothing is loaded.
        val inputId = input.id ?: return
        // Prepopulate search if we have a saved term
        if (viewModel.searchTerms()[inputId] != null) {
            // On restore, the query goes back into the field without submitting and the list is
            // loaded directly. Otherwise setQuery is called with submit true, and the load is left
            // to the submit path (onQueryTextSubmit, then performSearch) rather than this method.
            if (isRestored) {
                // Re-populate the search view without submitting the query
                binding.searchView.setQuery(viewModel.searchTerms()[inputId], false)
                // now load data
                loadReferenceList(input, viewModel.searchTerms()[inputId])
            } else {
                // Put the query into the field and submit it
                binding.searchView.setQuery(viewModel.searchTerms()[inputId], true)
            }

        } else {

            val isMultiSelect  = input.attributes?.multiSelect == true
            // Without a saved term, the helper gets the view lifecycle, the selection mode,
            // whether item views are enabled, and the mediator before the first load starts.
            referenceListHelper.setup(
                    isMultiSelect,
                    input,
                    isRestored,
                    viewLifecycleOwner,
                    apiVersionProvider.get().isItemViewsEnabled(),
                    viewModel,
                    selectedItemWithItemviewsAdapter,
                    pagedListResults )

            // The same LiveData feeds the adapters (inside loadReferenceList) and the mediator, so
            // every list it emits also advances the page counter.
            loadReferenceList(input, null)?.let { liveData ->
                pagedListResults.addSource(liveData) { pList->
                    pagedListResults.value = pList

                }

            }



        }
    }

    /**
     * Fetches with the fragment's isRestored flag, records the result as the current search, and
     * sends each emitted list to the adapter that matches the input's mode; it returns null when
     * the view model gives no LiveData.
     */
    private fun loadReferenceList(input: Input, queryText: String?): LiveData<PagedList<ReferenceItem>>? {
        val result = viewModel.fetchReferenceList( input, queryText, isRestored, null)
        currentSearchResults = result
        result?.observe(viewLifecycleOwner ) {list ->
            if (input.attributes?.multiSelect== true){
                multiSelectReferenceListAdapter.submitResults(list,input)
            }else{
                singleSelectReferenceListAdapter.submitResults(list,input)
            }
        }
        return result
    }

    /**
     * Switches the filter to "Selected": isAllSelected becomes false and the Selected button is
     * painted active; the count is passed as null because the active branch never reads it.
     */
    private val selectAllAction: () -> Unit = {
        binding.isAllSelected = false
        updateSelectionButtons(true, null)
    }

    /**
     * A null query loads the unfiltered list. Unlike loadReferenceList, this always passes
     * isRestored as false, and it also toggles between the list and the empty view.
     */
    private fun performSearch(query: String?) {
        currentSearchResults?.removeObservers(viewLifecycleOwner)
        val input = viewModel.currentInput()
        val result = input?.let { inputValue ->
            val isMultiSelect = inputValue.attributes?.multiSelect == true

            viewModel.fetchReferenceList(inputValue, query, false, null)?.also { liveData ->
                liveData.observe(viewLifecycleOwner){ list ->
                    if (isMultiSelect ) {
                        multiSelectReferenceListAdapter.submitResults(list,inputValue)
                    } else {
                        singleSelectReferenceListAdapter.submitResults(list,inputValue)
                    }
                    // Exactly one of the list and the empty view is visible: one or more items
                    // show the list, zero shows the empty view.
                    binding.referenceList.visibility = if (list.size > 0) View.VISIBLE else View.GONE
                    binding.emptyView.visibility = if (list.size == 0) View.VISIBLE else View.GONE

                }


            }
        }
        // If there is no input or the fetch returns null, this becomes null, so the next search
        // has nothing to detach.
        currentSearchResults = result
    }

    private fun showSnackbar(message: String) {
        SnackbarFactory.info(message)
            .show(activity?.findViewById(R.id.snackbar_container))
    }

    /**
     * Styles the Selected button. With true it takes the theme's primary color for fill and
     * border, white text, and ignores the count. With false, a count above 0 gives a white fill
     * with theme text color, a count of 0 gives the disabled colors, and a null count leaves the
     * button unchanged. Theme parts are skipped when binding.themeColors is null.
     */
    private fun updateSelectionButtons(currentSelected: Boolean, selectedItemCount:Int?) {
        if(currentSelected){
            with(binding.selectedButton){
                binding.themeColors?.let { displayState ->
                    setBackgroundColor(displayState.primaryColor)
                    setBorderColor(displayState.primaryColor)
                }
                setTextColor(ContextCompat.getColor(binding.root.context,com.zennetec.nowchat.R.color.white))
            }
        }else{
            with(binding.selectedButton){
                if (selectedItemCount != null) {
                    if (selectedItemCount > 0) {
                        setBackgroundColor(ContextCompat.getColor(binding.root.context, com.zennetec.nowchat.R.color.white))
                        binding.themeColors?.let { displayState ->
                            setBorderColor(displayState.textColor)
                            setTextColor(displayState.textColor)
                        }
                    } else {
                        setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.disabled_bg_color))
                        setBorderColor(ContextCompat.getColor(binding.root.context, R.color.disabled_bg_color))
                        setTextColor(ContextCompat.getColor(binding.root.context, R.color.disabled_txt_color))
                    }
                }
            }
        }
    }


    private fun setupToolbar() {
        // If the host is not an AppCompatActivity, the options menu is not enabled and no toolbar
        // is set.
        val activity = activity as AppCompatActivity? ?: return
        // Activate Toolbar
        setHasOptionsMenu(true)

        activity.setSupportActionBar(binding.toolbarLayout.toolbar)

        binding.toolbarLayout.title.text = viewModel.currentInput()?.label
        // The navigation button uses the activity's back handling, the same path onItemSelected
        // takes to close.
        binding.toolbarLayout.navButton.setOnClickListener {
            val activity = (this@ReferenceListFragment.activity as? ComponentActivity) ?: return@setOnClickListener
            activity.onBackPressed()
        }
    }

    private fun bindInput() {
        // Button labels are set here for both modes; in multi-select mode the Selected label is
        // overwritten below with the count.
        binding.allButton.button.text = binding.root.context.getString(R.string.all)
        binding.selectedButton.button.text = binding.root.context.getString(R.string.selected)

        viewModel.currentInput()?.let { input ->
            binding.input = input
            binding.multiSelect = input.attributes?.multiSelect == true
            // A missing filter entry counts as "All"; only an explicit SELECTED entry starts the
            // screen on the Selected filter.
            binding.isAllSelected= viewModel.selectionStates()[input.id] != ParameterViewModel.SelectionFilter.SELECTED

            // Set for both modes; in multi-select mode with no saved selection it is removed again
            // below.
            binding.selectedButton.button.setOnClickListener{
                selectAllAction()
                binding.input?.id?.let { id ->
                    viewModel.selectionStates()[id] = ParameterViewModel.SelectionFilter.SELECTED
                }
            }

            if (input.attributes?.multiSelect == true) {
                multiSelectReferenceListAdapter.listener = this@ReferenceListFragment
                if(apiVersionProvider.get().isItemViewsEnabled()) {
                    selectedItemWithItemviewsAdapter.listener = this@ReferenceListFragment
                    selectedItemWithItemviewsAdapter.setInput(input)
                }else{
                    selectedItemWithDisplayValueAdapter.listener = this@ReferenceListFragment
                    selectedItemWithDisplayValueAdapter.setInput(input)
                }

                val selectedValuesRaw = viewModel.savedSelection(input)
                val selectedValuesList = selectedValuesRaw?.asReferenceListSelectionList()
                // The count comes from the saved selection only, and is 0 when nothing is saved.
                val selectedCount = selectedValuesList?.size ?: 0

                // Passes true when the Selected filter is active, giving the active styling.
                updateSelectionButtons(binding.isAllSelected == false, selectedCount)

                val selectedButtonText = StringBuilder()
                binding.selectedCount = selectedCount

                // This listener keeps the count from bind time; onSelectionChanged replaces it
                // with one that holds the newer count.
                binding.allButton.button.setOnClickListener {

                    binding.isAllSelected= true
                    binding.input?.id?.let { id ->
                        viewModel.selectionStates()[id] = ParameterViewModel.SelectionFilter.ALL
                    }
                    updateSelectionButtons(false, selectedCount)
                }

                // With 3 saved items the label reads the count, a space, then the "selected"
                // string; with 0 the label is the string alone, and the button is deactivated and
                // stops reacting to clicks.
                if(selectedCount > 0){
                    binding.selectedButton.button.isActivated = true
                    binding.selectedButton.button.setOnClickListener{
                        selectAllAction()
                        binding.input?.id?.let { id ->
                            viewModel.selectionStates()[id] = ParameterViewModel.SelectionFilter.SELECTED
                        }
                    }
                    selectedButtonText.append(selectedCount).append(" ").append(binding.root.context.getString(R.string.selected))
                } else{
                    selectedButtonText.append(binding.root.context.getString(R.string.selected))
                    binding.selectedButton.button.isActivated = false
                    binding.selectedButton.button.setOnClickListener(null)
                }

                // Each adapter gets its own copy of the list through toList.
                selectedValuesList?.let { list ->
                    multiSelectReferenceListAdapter.setSelectedItems(list.toList())
                    if(apiVersionProvider.get().isItemViewsEnabled()) {
                        selectedItemWithItemviewsAdapter.setSelectedItems(list.toList())
                    }else{
                        selectedItemWithDisplayValueAdapter.setItems(list.toList())
                        selectedItemWithDisplayValueAdapter.setSelections(list.toList())
                    }
                }

                binding.selectedButton.button.text = selectedButtonText.toString()

                // The selected-items list gets an adapter only in multi-select mode, chosen by the
                // same item-views setting as above.
                binding.referenceList.adapter = multiSelectReferenceListAdapter
                binding.selectedList.adapter =
                    if (apiVersionProvider.get().isItemViewsEnabled()) selectedItemWithItemviewsAdapter else selectedItemWithDisplayValueAdapter
            }
        }
    }


    override fun onAttach(context: Context) {
        // The view model comes from the activity's store, so it holds state across this fragment
        // and others in the same activity; it must exist before onCreate reads it.
        super.onAttach(context)
        // ViewModel is scoped to the host Activity
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
                .get(ParameterViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh start clears the view model's selections plus this input's filter and search
        // term, so each new visit starts empty; a recreation keeps them and marks the fragment
        // restored.
        if (savedInstanceState == null) {
            viewModel.setSelections(null)
            viewModel.selectionStates().remove(viewModel.currentInput()?.id)
            viewModel.currentInput()?.id?.let { viewModel.searchTerms().remove(it) }
        }else{
            isRestored = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflate the layout for this fragment
        binding = ParameterBinding.inflate(inflater, container, false).apply {
            // The binding gets theme colors before any of the setup calls below read
            // binding.themeColors.
            this.themeColors = this@ReferenceListFragment.themeColors
            input = viewModel.currentInput()
        }

        // Set up search view
        viewModel.currentInput()?.let {
            // The search UI is shown and wired only when enableSearch is true; otherwise no query
            // listener exists and no search can run.
            if(it.attributes?.enableSearch == true){

                binding.searchView.visibility = View.VISIBLE
                binding.searchLayout.visibility = View.VISIBLE
                binding.searchView.logoView.visibility = View.GONE

                // When a term is saved, an empty query is submitted so onQueryTextSubmit removes
                // the term and reloads the unfiltered list; with no saved term only the text is
                // cleared.
                binding.searchView.clearImageView.setOnClickListener {
                    viewModel.currentInput()?.id?.let { inputId ->
                        if (viewModel.searchTerms()[inputId] != null) {
                            // now load data
                            binding.searchView.setQuery("", true)
                        } else {
                            binding.searchView.setQuery("", false)

                        }
                    }
                }
                // setHint returns Unit, so the let result is never null and the fallback runs only
                // when no placeholder is set.
                viewModel.currentInput()?.attributes?.searchPlaceHolder?.let { placeHolder ->
                    binding.searchView.setHint(placeHolder)

                }?: run{
                    binding.searchView.setHint(R.string.search)
                }

                binding.searchView.setOnQueryTextListener(object : SearchViewListener {

                    override fun onQueryTextSubmit(query: CharSequence): Boolean {
                        val raw = query.toString()
                        // A blank query counts as clearing the search: the saved term is removed
                        // and the unfiltered list is loaded.
                        if (!StringUtils.isBlank(raw)) {
                            // Save the search text to model
                            viewModel.currentInput()?.id?.let { inputId ->
                                viewModel.searchTerms()[inputId] = raw
                            }
                            performSearch(raw)
                        } else {
                            // remove search text from model
                            viewModel.currentInput()?.id?.let { inputId ->
                                viewModel.searchTerms().remove(inputId)
                            }
                            performSearch(null)
                        }
                        // Clear focus from the search view
                        binding.searchView.clearFocus()
                        // Returning true marks the submit as handled here.
                        return true
                    }



                    override fun onQueryTextChange(query: CharSequence) {
                        //do nothing here
                    }

                })

            }

        }

        // Runs after the binding exists. The adapters are set first, and bindInput then reassigns
        // the multi-select adapter and adds the selected-items adapter.
        observePagedResults()
        setupToolbar()
        setupRecyclerViews()
        bindInput()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only after onCreateView has set up the adapters that the results are sent
        // to.
        observeParameterState()
    }

    /**
     * Single-select callback: saves the pick, then closes the screen after 300 ms through the
     * main-thread handler; if the fragment has lost its activity by then, the cast yields null and
     * nothing happens.
     */
    override fun onItemSelected(selected: ReferenceListSelection) {
        viewModel.currentInput()?.let { viewModel.saveSelection(it, selected) }

        // Close after a short delay
        mainThreadHandler.postDelayed({ (activity as? ComponentActivity)?.onBackPressed() }, 300)
    }

    /**
     * Multi-select callback: stores the list in the view model, updates the count and button
     * state, refreshes the selected-items list, and saves the selection for the input.
     */
    override fun onSelectionChanged(selections: List<ReferenceListSelection>) {
        viewModel.setSelections(selections)
        binding.input =viewModel.currentInput()
        val selectedButtonText = StringBuilder()
        val selectedCount = selections.size
        binding.selectedCount = selectedCount // notifies  binding what we just changed so it can update.

        // Replaced on each change so the All button restyles with the latest count instead of the
        // one captured in bindInput.
        binding.allButton.button.setOnClickListener {
            binding.isAllSelected = true
            binding.input?.id?.let { id ->
                viewModel.selectionStates()[id] = ParameterViewModel.SelectionFilter.ALL
            }

            updateSelectionButtons(false, selectedCount)
        }

        // The current filter is kept: if All is active, the button shows count styling (white or
        // disabled); if Selected is active, it stays primary. For example, 2 selections under All
        // give a white fill and theme text color.
        if(selectedCount > 0){
            selectedButtonText.append(selectedCount.toString()).append(" ").append(binding.root.context.getString(R.string.selected))
            binding.selectedButton.button.isActivated = true // UX selected State.
            if(binding.isAllSelected == true){
                updateSelectionButtons(false, selectedCount)
            }else{
                updateSelectionButtons(true, selectedCount)
            }

            binding.selectedButton.button.setOnClickListener{
                selectAllAction() //show only selected
                binding.input?.id?.let { id ->
                    viewModel.selectionStates()[id] = ParameterViewModel.SelectionFilter.SELECTED
                }
            }
        } else{
            selectedButtonText.append(binding.root.context.getString(R.string.selected))
            // An empty listener means clicks on the button do nothing while no items are selected.
            binding.selectedButton.button.setOnClickListener{ }
            binding.selectedButton.button.isActivated = false
            if(binding.isAllSelected == true){
                updateSelectionButtons(false, selectedCount)
            }else{
                updateSelectionButtons(true, selectedCount)
            }
        }

        binding.selectedButton.button.text = selectedButtonText.toString()

        (binding.referenceList.adapter as? MultiSelectReferenceAdapter)?.let { adapter ->
            adapter.currentList?.let { list ->
                if(apiVersionProvider.get().isItemViewsEnabled()) {
                    selectedItemWithItemviewsAdapter.updateItems( list, selections.toList())
                } else {
                    selectedItemWithDisplayValueAdapter.setItems(selections.toList())
                    selectedItemWithDisplayValueAdapter.setSelections(selections)
                }

                adapter.updateSelection(selections)
            }
        }

        // setSelections above holds the live list and saveSelection stores it against this input;
        // bindInput reads the saved list back on the next bind.
        viewModel.currentInput()?.let { viewModel.saveSelection(it, selections) }

    }


}
