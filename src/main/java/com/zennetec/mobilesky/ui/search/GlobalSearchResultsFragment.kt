/*
 * Shows global search results held by GlobalSearchResultsViewModel, either as grouped sections or
 * as one flat, paged list, along with source filter chips, a spelling-suggestion banner and
 * empty-state views. The host sets the public query fields before the view is created, and
 * onCreateView passes them once into the view model. onViewCreated attaches both adapters and then
 * observes the view model's LiveData streams, and each observer redraws one part of the binding.
 * Taps on results are sent to analytics first, then either to ActionManager or to the activity's
 * navigator. setSearchTypoListener must be called before a suggestion is tapped, because the
 * listener is lateinit.
 */
package com.zennetec.mobilesky.ui.search

import adapters.SGVAdapter
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator
import com.zennetec.mobilesky.utils.ActionManager
import com.zennetec.mobilesky.utils.IntentFactory
import com.zennetec.mobilesky.utils.SnackbarFactory
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.analytics.AnalyticsTracker
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper
import com.zennetec.sdk.rest.models.GlobalSearchSource
import com.zennetec.sdk.rest.models.application.report.documents.EmptyStateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem
import com.zennetec.sdk.rest.models.application.report.documents.templates.TypoHandler
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem
import com.zennetec.sdk.rest.models.general.Phone
import com.zennetec.support.R
import emptystate.EmptyStateViewFactory
import com.zennetec.mobilesky.ui.FragmentStackManagerProvider
import dagger.android.support.DaggerFragment
import databinding.FragmentGlobalSearchResultsBinding
import javax.inject.Provider
import app.form.screen.FormScreenFragment
import globalsearch.DestinationScreenFactory
import globalsearch.GroupHeaderListener
import globalsearch.GroupedSearchAdapter
import globalsearch.SGVItemListener
import globalsearch.SearchTypoListener
import javax.inject.Inject
import logging.Logger
import app.common.PagingScrollListener
import app.features.PerformanceTraceRepository
import app.ui.fragment.PhoneActionHandler
import app.theme.ThemeColors

/**
 * Acts as the listener for both result adapters, the paging scroll listener, empty-state views and
 * phone actions, so every callback ends up in this fragment.
 */
class GlobalSearchResultsFragment : DaggerFragment(), SGVItemListener, GroupHeaderListener,
    PagingScrollListener.LoadMoreListener, EmptyStateViewFactory.Listener,
    PhoneActionHandler.PhoneActionListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Never given a default; if it is not set through setSearchTypoListener, tapping a typo
     * suggestion throws UninitializedPropertyAccessException.
     */
    private lateinit var searchTypoListener: SearchTypoListener

    /** Set via setters */
    var searchQuery: String? = null
    var sourceFilter: String? = null
    /**
     * Passed to the view model at creation and also read again on every result click, where it
     * goes to analytics as the search context.
     */
    var searchContext: String? = null
    /**
     * select fact pass through
     */
    var selectFact: String? = null

    /**
     * Like the fields above, it is read only by viewModel.initialize in onCreateView, so changing
     * it later does not reach an existing view model.
     */
    var filtered = false

    @Inject
    lateinit var themeColors: ThemeColors

    @Inject
    lateinit var analyticsTrackingHelper: AnalyticsTrackingHelper

    @Inject
    lateinit var serviceNow: ServiceNowSdk

    @Inject
    lateinit var performanceTraceRepository: PerformanceTraceRepository

    /**
     * The Provider is resolved on each event, and its result may be null, so every use goes
     * through a safe call.
     */
    @Inject
    lateinit var appseeAnalyticsTracker: Provider<AnalyticsTracker>

    @Inject
    lateinit var emptyStateViewFactory: EmptyStateViewFactory

    @Inject
    lateinit var intentFactory: IntentFactory

    /**
     * Both adapters are built in onCreate and outlive any single view; onDestroyView only detaches
     * them from the RecyclerViews.
     */
    private lateinit var groupedAdapter: GroupedSearchAdapter
    private lateinit var nonGroupedAdapter: SGVAdapter
    private lateinit var viewModel: GlobalSearchResultsViewModel
    private lateinit var binding: FragmentGlobalSearchResultsBinding
    private lateinit var actionManager: ActionManager
    /**
     * Exists only after setupNonGroupedList; it is reset whenever a result set is complete or
     * replaced, so paging starts again from the top.
     */
    private var scrollListener: PagingScrollListener? = null
    /**
     * Starts as the value given by the host, then is overwritten by each sources() update;
     * bindSearchPills reads it to build the chips.
     */
    var sources: List<GlobalSearchSource>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creating the adapters here rather than in onCreateView keeps their contents across view
        // recreation, for example when the fragment comes back from the back stack.
        groupedAdapter = GroupedSearchAdapter(themeColors)
        nonGroupedAdapter = SGVAdapter(themeColors)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // With the fragment as owner, a recreated view gets the same view model instance, and
        // initialize is called again with the current field values.
        viewModel = ViewModelProvider(this, viewModelFactory).get(GlobalSearchResultsViewModel::class.java)
        viewModel.initialize(searchQuery, sourceFilter, sources, searchContext, selectFact, filtered)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_global_search_results,
            container,
            false
        )
        binding.setViewModel(viewModel)
        binding.setThemeColors(themeColors)
        // Lets data-binding expressions that read LiveData follow the view's lifecycle rather than
        // the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        actionManager = ActionManager(this, tag)
        return binding.root
    }

    override fun onDestroyView() {
        // Setting a null adapter unregisters the RecyclerView's observer from the long-lived
        // adapter, so the adapter no longer references the destroyed view.
        binding.rvGroupedRecyclerView.adapter = null
        binding.rvNonGroupedRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment also hides the suggestion banner and clears the source filter in the
        // view model; showing it again changes neither.
        if (hidden) {
            binding.llTypoSuggestionContainer.visibility = View.GONE
            viewModel.clearFilter()
        }
    }

    /**
     * Public entry point for the host; the view model owns the query and the results.
     */
    fun search(globalSearchTerm: String, isFiltered : Boolean) {
        viewModel.search(globalSearchTerm, isFiltered)
    }

    fun setSearchTypoListener(listener: SearchTypoListener) {
        searchTypoListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lists are set up before any observer is registered, so scrollListener already exists
        // when result updates call reset on it.
        setupGroupedList() // Pass listener for GroupedSearchAdapter
        setupNonGroupedList()
        observeViewModel()

        viewModel.loadState().observe(viewLifecycleOwner, Observer { state -> handleLoadState(state) })

        viewModel.emptyState().observe(viewLifecycleOwner, Observer { emptyState -> showEmptyState(emptyState) })

        viewModel.sources().observe(viewLifecycleOwner, Observer { sources -> handleSourcesUpdate(sources) })

        // Both pillsVisible and sources set svSourcePills visibility, so whichever update arrives
        // last decides it.
        viewModel.pillsVisible().observe(viewLifecycleOwner, Observer { pillsVisible -> handlePillsVisibility(pillsVisible)
        })
    }

    private fun sendAppseeRefresh() {
        appseeAnalyticsTracker.get()?.refreshSession()
    }

    private fun trackSearchPillTapped(pill: GlobalSearchSource) {
        appseeAnalyticsTracker.get()?.track(
            AnalyticsTracker.AnalyticsEvent.SEARCH_PILLS_TAPPED.value,
            mapOf(AnalyticsTracker.Property.VALUE.key() to pill.name)
        )
    }

    private fun bindSearchPills() {
        // Chips appear only when there are at least two sources; with null, zero or one source the
        // group is emptied and the bar is hidden.
        if (sources?.size != null && sources?.size!! > 1) {
            binding.svSourcePills.visibility = View.VISIBLE
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            )
            // Paired with states in order: a checked chip gets a white background and an unchecked
            // one the theme's primary color.
            val colors = intArrayOf(Color.WHITE, themeColors.primaryColor)
            val colorsWithStates = ColorStateList(states, colors)
            // The chips are rebuilt from scratch on each sources update, and the listener is
            // attached again only after the loop.
            binding.chipGroup.setOnCheckedChangeListener(null)
            binding.chipGroup.removeAllViews()
            sources.orEmpty().forEach { pill ->
                val chip = Chip(requireActivity())
                chip.text = pill.name
                // The tag carries the source itself, so onSearchPillChecked can recover it from
                // the checked view id.
                chip.tag = pill
                chip.isClickable = true
                chip.isCheckable = true
                chip.setChipBackgroundColor(colorsWithStates)
                binding.chipGroup.addView(chip)
                // The listener is detached while the chips are rebuilt, so restoring the selected
                // pill does not call onSearchPillChecked.
                if (viewModel.selectedSourceId() == pill.id) {
                    binding.chipGroup.check(chip.id)
                }
            }
            binding.chipGroup.setOnCheckedChangeListener { group, checkedId ->
                onSearchPillChecked(group, checkedId)
            }
        } else {
            binding.chipGroup.removeAllViews()
            binding.svSourcePills.visibility = View.GONE
        }
    }

    private fun onSearchPillChecked(group: ChipGroup, checkedId: Int) {
        // NO_ID means no chip is checked any more; that case, or a view whose tag is not a
        // GlobalSearchSource, gives a null pill.
        val pill = if (checkedId == View.NO_ID) null else group.findViewById<View>(checkedId)?.tag as? GlobalSearchSource

        if (pill != null) {
            trackSearchPillTapped(pill)
        }

        // A null id clears the source selection in the view model, and such a change is not sent
        // to analytics.
        viewModel.selectSource(pill?.id)
    }

    private fun setupGroupedList() {
        binding.rvGroupedRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        groupedAdapter.setItemListener(this)
        groupedAdapter.setGroupHeaderListener(this)
        binding.rvGroupedRecyclerView.adapter = groupedAdapter
    }

    private fun setupNonGroupedList() {
        val layoutManager = LinearLayoutManager(requireContext())
        binding.rvNonGroupedRecyclerView.layoutManager = layoutManager
        nonGroupedAdapter.setItemClickListener(object : SGVAdapter.ItemClickListener<SGVItem> {
            override fun isClickable(item: SGVItem): Boolean {
                return true
            }

            override fun onItemClicked(item: SGVItem) {
                // Positions count only item entries, so a loader entry does not shift the index;
                // for [A, B, loader], tapping B gives position 1. An item not found there is
                // ignored.
                val entries = nonGroupedAdapter.items.filterIsInstance<SGVAdapter.SGVItemEntry>().map { it.item() }

                val position = entries.indexOf(item)
                if (position == -1) return

                onSearchResultClicked(item, position)
            }

            override fun onItemActionClicked(item: SGVItem, actionModel: ActionModel?) {
                val entries = nonGroupedAdapter.items.filterIsInstance<SGVAdapter.SGVItemEntry>().map { it.item() }

                val position = entries.indexOf(item)
                if (position == -1) return

                trackResultClick(item, actionModel, position)
                // Unlike onSearchResultClicked, which passes nulls to performAction, this path
                // passes a null and two empty strings.
                actionManager.performAction(actionModel, null, "", "")
            }

            // Action-button lists from this adapter are ignored.
            override fun onItemActionButtons(item: SGVItem, actionModelList: List<ActionButtonModel>) {
            }
        })
        nonGroupedAdapter.setPerformanceTraceRepository(performanceTraceRepository)
        nonGroupedAdapter.setConfiguration(serviceNow.preferences)
        binding.rvNonGroupedRecyclerView.adapter = nonGroupedAdapter

        // Only the flat list pages; when it scrolls near its end, PagingScrollListener calls
        // onLoadMore.
        scrollListener = PagingScrollListener(layoutManager, this)
        binding.rvNonGroupedRecyclerView.addOnScrollListener(scrollListener!!)
    }

    private fun observeViewModel() {
        viewModel.searchResults().observe(viewLifecycleOwner, Observer { state ->
            handleSearchResults(state)
        })

        viewModel.typoHandler().observe(viewLifecycleOwner, Observer { correcterHandler ->
            handleTypoSuggestion(correcterHandler)
        })
    }

    private fun handleSearchResults(state: GlobalSearchResultsViewModel.SearchResultsState?) {
        // Grouped results go to the grouped adapter as a whole, while the flat path below uses
        // only the first group of the state.
        if (state != null && state.isGrouped()) {
            scrollListener?.reset()
            groupedAdapter.submitState(state)
        } else {
            val gc = state?.groups()?.firstOrNull()

            // A null state or a state with no groups clears the flat list, and paging starts
            // again.
            if (state == null || gc == null) {
                // No results found: clear the list
                nonGroupedAdapter.setEntries(emptyList(), emptyList())
                nonGroupedAdapter.notifyDataSetChanged()
                scrollListener?.reset()
            } else {
                val entries = mutableListOf<SGVAdapter.ListEntry>()
                // Every result becomes one entry, and one loader entry is added while more pages
                // exist; 20 items with hasMore gives 21 entries, the loader last.
                gc.globalSearchResultsGroup.items?.forEach { item -> entries.add(SGVAdapter.ListEntry.ofItem(item)) }
                if (gc.hasMore()) {
                    entries.add(SGVAdapter.ListEntry.loader())
                }

                val snapshot = nonGroupedAdapter.setEntries(entries, state.categories())
                // While more pages remain, the listener is not reset, so it keeps tracking the
                // current paging. Once the list is complete it scrolls back to 0 only if the
                // listener reports being at the top and setEntries returned false, and then the
                // listener is reset.
                if (!gc.hasMore()) {
                    if (scrollListener?.isAtTop() == true && !snapshot) binding.rvNonGroupedRecyclerView.scrollToPosition(0)
                    scrollListener?.reset()
                }
            }
        }
    }

    private fun handleTypoSuggestion(correcterHandler: TypoHandler?) {
        // A null handler, or a handler missing either query as checked below, leaves the banner as
        // it already is; it is not hidden.
        if (correcterHandler == null) {
            return
        }

        val getCorrectedText = correcterHandler.getCorrectedQuery()
        val getOriginalText = correcterHandler.getOriginalQuery()

        if (getCorrectedText.isNotEmpty() && getOriginalText.isNotEmpty()) {
            binding.llTypoSuggestionContainer.visibility = View.VISIBLE
            // Queries are escaped so they are shown as plain text inside the markup
            binding.tvCorrectedQuery.text = Html.fromHtml("<em><b>${TextUtils.htmlEncode(getCorrectedText)}</b></em>", 0)
            binding.tvOriginalQuery.text = Html.fromHtml("<em><b>${TextUtils.htmlEncode(getOriginalText)}</b></em>", 0)

            // The click listeners are set again for each suggestion and read the text shown at the
            // moment of the tap.
            binding.tvCorrectedQuery.setOnClickListener { onCorrectedQueryClicked(it) }
            binding.tvOriginalQuery.setOnClickListener { onOriginalQueryClicked(it) }
        }
    }

    private fun onCorrectedQueryClicked(view: View) {
        // The text is read back from the rendered Spanned, so the listener gets the plain query
        // without the em and b tags or HTML escapes.
        searchTypoListener.onTypoSuggestionClicked(binding.tvCorrectedQuery.text.toString())
        binding.llTypoSuggestionContainer.visibility = View.GONE
    }

    private fun onOriginalQueryClicked(view: View) {
        searchTypoListener.onTypoSuggestionClicked(binding.tvOriginalQuery.text.toString())
        binding.llTypoSuggestionContainer.visibility = View.GONE
    }

    private fun handleLoadState(state: GlobalSearchResultsViewModel.LoadState?) {
        // Only ERROR gives feedback here; other load states are shown through data binding or the
        // other observers.
        if (state == GlobalSearchResultsViewModel.LoadState.ERROR) {
            SnackbarFactory.create(context?.getString(R.string.err_fetching_global_search_results)).show(binding.root)
        }
    }

    private fun showEmptyState(model: EmptyStateModel?) {
        // The container is cleared on every update, so a null model simply removes any empty-state
        // view that was shown.
        binding.llEmptyStateContainer.removeAllViews()
        model?.let {
            val emptyStateView = emptyStateViewFactory.createView(it, context, this)
            binding.llEmptyStateContainer.addView(emptyStateView)
        }
    }

    private fun handleSourcesUpdate(sources: List<GlobalSearchSource>?) {
        // Stored before rebuilding, because bindSearchPills reads the field rather than a
        // parameter.
        this.sources = sources
        bindSearchPills()
    }

    private fun handlePillsVisibility(pillsVisible: Boolean) {
        binding.svSourcePills.visibility = if (pillsVisible) View.VISIBLE else View.GONE
    }

    /**
     * Load more list entries
     */
    override fun onLoadMore(currentPage: Int, totalItemsCount: Int) {
        // The page and count arguments are ignored; the view model decides which page to fetch
        // next.
        viewModel.loadMore()
    }

    /**
     * Open a group in a separate screen.
     */
    override fun onGroupClicked(group: SGVGroup<ListTemplateItem>?) {
        if (group == null) return
        // Groups without an id cannot be opened and are ignored.
        val groupId = group.id ?: return

        // Each search parameter and the tracking id may be null and are passed on as they are.
        val destination = DestinationScreenFactory.createGroupScreen(
            viewModel.searchParameters()?.scopeId(),
            groupId,
            viewModel.searchParameters()?.searchValue(),
            group.title,
            viewModel.trackingInfo()?.searchId()
        )
        // With no navigator, because the activity is not a FragmentStackManagerProvider or has no
        // provider, nothing happens.
        getNavigator()?.navigate(destination)
    }

    /**
     * Phone specific actions
     */
    override fun onPhoneAction(phoneAction: PhoneActionHandler.PhoneAction, phone: Phone) {
        var intent: Intent? = null

        try {
            // Only dialing refreshes the analytics session before the intent is built; SMS does
            // not.
            if (PhoneActionHandler.PhoneAction.DIAL_NUMBER == phoneAction) {
                sendAppseeRefresh()

                intent = intentFactory.createDialIntent(phone)
            } else {
                intent = intentFactory.createSmsIntent(phone)
            }
        } catch (mambe: IntentFactory.MAMBlockedException) {
            // A blocked intent shows a toast and stops before anything is resolved or started.
            Toast.makeText(context, R.string.data_leakage_prevented, Toast.LENGTH_LONG)
                .show()
            return
        }

        if (intent == null) {
            return
        }

        val packageManager = context?.packageManager
        // A null context gives a null packageManager and so a null component, which falls through
        // to the no-app toast.
        val componentName = packageManager?.let { intent.resolveActivity(it) }

        if (componentName != null) {
            context?.startActivity(Intent.createChooser(intent, getContext()?.getString(R.string.chooser_title_universal)))
        } else {
            Toast.makeText(context, R.string.err_no_app_for_action, Toast.LENGTH_LONG).show()
        }
    }

    override fun onActionButtonClicked(actionModel: ActionModel) {
        // Action buttons from the empty-state view are only logged.
        Logger.debug("onActionButtonClicked: $actionModel")
    }

    /**
     * Tracking needs trackingInfo, its searchTerm and its searchId all non-null; if any is missing
     * nothing is recorded. The view model records the click only for a non-null item.
     */
    fun trackResultClick(listItem: SGVItem?, actionModel: ActionModel?, position: Int) {
        val globalRecordsSelectFact = viewModel.trackingInfo()
        if (globalRecordsSelectFact != null) {
            val keyword = globalRecordsSelectFact.searchTerm()
            if (keyword != null) {
                val context = globalRecordsSelectFact.searchId()
                if (context != null) {
                    analyticsTrackingHelper.trackGlobalSearchResultClicked(context, searchContext, keyword, position, listItem?.getClickedSignal())
                    if (listItem != null) {
                        viewModel.trackItemClick(position, keyword, listItem, actionModel)
                    }
                }
            }
        }
    }

    override fun onSearchResultClicked(listItem: SGVItem?, position: Int) {
        val globalRecordsSelectFact = viewModel.trackingInfo()
        if (globalRecordsSelectFact != null) {
            val keyword = globalRecordsSelectFact.searchTerm()
            if (keyword != null) {
                val context = globalRecordsSelectFact.searchId()
                if (context != null) {
                    analyticsTrackingHelper.trackGlobalSearchResultClicked(context, searchContext, keyword, position, listItem?.getClickedSignal())
                    if (listItem != null) {
                        viewModel.trackItemClick(position, keyword, listItem, null)
                    }
                }
            }
        }

        // Analytics above runs for any item, but only a ListTemplateItem can be opened. Its action
        // model takes priority; otherwise an embedded form, or the template of the embedded full
        // document, opens as a static form screen. With neither, the tap does nothing more.
        val item = listItem as? ListTemplateItem ?: return

        if (item.actionModel != null) {
            actionManager.performAction(item.actionModel, null, null, null)
        } else {
            val form = item.embeddedForm ?: item.embeddedFullDocumentNetworkModel?.getTemplate()

            if (form != null) {
                val screen = FormScreenFragment.newStaticScreen(form, null, item.id)
                getNavigator()?.navigate(screen)
            }
        }
    }

    private fun getNavigator(): DynamicMenuNavigator? {
        // The navigator is resolved on each call from the current activity, so it is null while
        // the fragment is detached.
        return (activity as? FragmentStackManagerProvider)?.navigatorProvider?.get()
    }

    companion object
}
