/*
 * Shows the user's favorites in a vertical RecyclerView with pull-to-refresh, a sort label and an
 * empty state, and passes taps, renames, deletions and sort choices on to FavoritesViewModel. The
 * adapter is built once in onCreate and kept as a field. The binding, view model and layout
 * manager are set up in onCreateView, and onViewCreated then attaches observers tied to the view
 * lifecycle. The view model publishes the list, errors, sort type, loading state and a
 * scroll-to-top flag through LiveData, and each observer redraws part of the screen.
 * OfflineModeManager's state turns pull-to-refresh off and is pushed into the adapter.
 */
package app.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseFavoritesScreenBinding
import app.ui.fragment.RenameFavoriteDialog
import app.ui.fragment.SortDialog
import com.zennetec.mobilesky.OfflineModeManager
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen
import com.zennetec.mobilesky.utils.SnackbarBuilder
import com.zennetec.sdk.analytics.AnalyticsTracker
import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteModel
import com.zennetec.support.R
import dagger.android.support.DaggerFragment
import com.zennetec.mobilesky.ui.FragmentStackManagerProvider
import extensions.hide
import extensions.show
import javax.inject.Inject
import logging.Logger
import app.features.PerformanceTraceRepository
import javax.inject.Provider
import app.theme.ThemeColors

class FavoritesFragment : DaggerFragment(),
    FavoritesAdapter.FavoritesAdapterListener,
    RenameFavoriteDialog.RenameFavoriteListener,
    SortDialog.SortDialogListener {

    lateinit var viewModel: FavoritesViewModel
    lateinit var binding: BaseFavoritesScreenBinding
    private lateinit var favoritesAdapter: FavoritesAdapter
    /**
     * Starts true. Only a loading state that arrives before any non-loading state or manual
     * refresh hides the empty state; after that it stays false for the life of this fragment
     * instance.
     */
    private var showEmptyState = true
    private lateinit var layoutManager: LinearLayoutManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var offlineModeTracker: OfflineModeManager

    @Inject
    lateinit var appseeAnalyticsTracker: Provider<AnalyticsTracker>

    @Inject
    lateinit var performanceTraceRepository: PerformanceTraceRepository

    @Inject
    lateinit var themeColors: ThemeColors

    // Set by the view model; when true, the next list update scrolls to the top
    private var scrollToTopPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter gets a snapshot of the offline state here, and later changes reach it only
        // through setOfflineMode.
        favoritesAdapter = FavoritesAdapter(
            appseeAnalyticsTracker.get(),
            performanceTraceRepository,
            themeColors,
            offlineModeTracker.isOfflineNow()
        ).apply {
            setListener(this@FavoritesFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<BaseFavoritesScreenBinding>(
            inflater,
            R.layout.fragment_favorites,
            container,
            false
        ).apply {
            // Pull-to-refresh is off while offline; setLoadingState and setOfflineMode check this
            // again later.
            swipeRefresh.isEnabled = !offlineModeTracker.isOfflineNow()
            tvSortType.setOnClickListener {
                showSortDialog()
            }
            swipeRefresh.setOnRefreshListener {
                refreshFavorites()
            }
            model = this@FavoritesFragment.themeColors
        }
        // The provider is scoped to this fragment, so a recreated view gets the same view model
        // instance and its state.
        viewModel = ViewModelProvider(this, viewModelFactory)[FavoritesViewModel::class.java]
        viewModel.trackFavoritesScreen()
        binding.sortType = viewModel
        binding.recyclerView.adapter = favoritesAdapter
        // A fresh layout manager is created for each new view, because the old one belonged to the
        // destroyed RecyclerView.
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    /**
     * When the fragment is shown again, the stored clicked id goes to the adapter and is then
     * reset in the view model, so it is handed over only once.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            favoritesAdapter.setClickedItemId(viewModel.getClickedItemId())
            viewModel.setClickedItemId("")
        }
    }

    private fun showError(message: String) {
        binding.swipeRefresh.isRefreshing = false
        SnackbarBuilder
            .ofTextLong(message)
            .setBackgroundResource(R.drawable.shape_alert_fail_background)
            .setTextColorRes(R.color.alert_fail_text)
            .show(view)
    }

    private fun showSortDialog() {
        val dialogTag = SortDialog.TAG
        // Skips showing a second sort dialog if one with the same tag is already attached, for
        // example after a double tap.
        val dialogExists = childFragmentManager.findFragmentByTag(dialogTag)
        if (dialogExists == null) {
            SortDialog
                .newInstance()
                .show(childFragmentManager, dialogTag)
        }
    }

    /**
     * An empty list hides the sort label and shows the empty state. Items are set before
     * restoreScrollPosition so that the target position exists when it scrolls.
     */
    private fun showFavorites(list: List<FavoriteModel>) {
        if (list.isEmpty()) {
            binding.tvSortType.hide()
            binding.emptyState.show()
        } else {
            binding.tvSortType.show()
            binding.emptyState.hide()
        }
        favoritesAdapter.setItems(list)
        binding.swipeRefresh.isRefreshing = false
        restoreScrollPosition()
    }

    private fun applySortType(sortType: FavoritesViewModel.SortType) {
        binding.tvSortType.text = getString(sortType.stringRes)
    }

    /**
     * Only the end (right) drawable slot is used; a 0 in the other slots means no drawable there.
     */
    override fun updateSortIcon(expanded: Boolean) {
        binding.tvSortType.setCompoundDrawablesWithIntrinsicBounds(
            0, 0,
            if (expanded) R.drawable.ic_drop_down_arrow else R.drawable.ic_sort_arrow_up, 0
        )
    }

    override fun onSortTypeSelected(sortType: FavoritesViewModel.SortType) {
        viewModel.setSortType(sortType)
    }

    /**
     * The open is recorded before navigating. If the activity is not a
     * FragmentStackManagerProvider, navigator is null and no navigation happens.
     */
    override fun onFavoriteSelected(favoriteModel: FavoriteModel) {
        viewModel.onFavoriteOpened(favoriteModel)
        navigator?.navigate(
            DestinationFactory.create(
                viewModel.getDocumentMetadata(favoriteModel),
                favoriteModel
            )
        )
    }

    override fun onDeleteFavorite(favoriteModel: FavoriteModel) {
        Logger.log("Favorites Flow: onDeleteFavorite: favorite removed: %s", favoriteModel.title)
        viewModel.removeFromFavorites(favoriteModel)
    }

    override fun onEditFavorite(favoriteModel: FavoriteModel) {
        Logger.log(
            "Favorites Flow: onEditFavorite: favorite renamed. " +
                    "favoriteId = ${favoriteModel.favoriteId} | " +
                    "title = ${favoriteModel.title}"
        )

        RenameFavoriteDialog
            .newInstance(favoriteModel.title, favoriteModel.favoriteId)
            .show(childFragmentManager, "FavoriteTitleNameDialog")
    }

    /**
     * A null id is passed on as an empty string.
     */
    override fun onRenameConfirmed(favoriteTitle: String, id: String?) {
        viewModel.renameFavorite(id ?: "", favoriteTitle)
    }

    /**
     * Pull-to-refresh is turned off so it cannot be triggered again until setLoadingState turns it
     * back on, and showEmptyState is cleared so the empty state is not hidden during this load.
     */
    private fun refreshFavorites() {
        showEmptyState = false
        binding.swipeRefresh.isEnabled = false
        viewModel.refreshFavorites()
    }

    private fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
        scrollToTopPending = false
    }

    /**
     * A pending scroll-to-top wins over the saved index. An index of -1 or lower means no scroll
     * at all, so the list stays where it is.
     */
    private fun restoreScrollPosition() {
        if (scrollToTopPending) {
            scrollToTop()
            return
        }

        val selectedIndex = viewModel.getSelectedIndex()
        if (selectedIndex > -1) {
            binding.recyclerView.scrollToPosition(selectedIndex)
        }
    }

    /**
     * For example, with isLoading false while offline, the first check gives true but isOfflineNow
     * makes it false, so refresh stays disabled.
     */
    private fun setLoadingState(isLoading: Boolean) {
        binding.swipeRefresh.isEnabled = !isLoading && !offlineModeTracker.isOfflineNow()
        binding.swipeRefresh.isRefreshing = isLoading
        if (isLoading && showEmptyState) {
            binding.emptyState.hide()
        } else {
            showEmptyState = false
        }
    }

    private fun setOfflineMode(isOfflineMode: Boolean) {
        // The adapter is told about the new offline state, and notifyDataSetChanged then rebinds
        // every row so each one picks up the new flag.
        favoritesAdapter.setOfflineMode(isOfflineMode)
        binding.swipeRefresh.isEnabled = !isOfflineMode
        favoritesAdapter.notifyDataSetChanged()
    }

    private fun observeViewModel() {
        viewModel.getFavoriteListLiveData().observe(viewLifecycleOwner) { showFavorites(it) }
        viewModel.getErrorMessage().observe(viewLifecycleOwner) { showError(it) }
        // A refresh trigger scrolls right away, while the empty-state value below only sets a flag
        // that the next showFavorites call acts on.
        viewModel.getRefreshTrigger().observe(viewLifecycleOwner) { scrollToTop() }
        viewModel.getSortTypeLiveData().observe(viewLifecycleOwner) { applySortType(it) }
        viewModel.getFavoritesEmptyState().observe(viewLifecycleOwner) { scrollToTopPending = it }
        viewModel.isLoading.observe(viewLifecycleOwner) { setLoadingState(it) }
        offlineModeTracker.offlineState.observe(viewLifecycleOwner) { setOfflineMode(it) }
    }

    companion object {
        /**
         * Builds the static favorites destination with no extra payload.
         */
        @JvmStatic
        fun createFavoritesDestination(): DestinationFactory = DestinationFactory
            .create(StaticDestinationScreen.Type.FAVORITES, null)

        @JvmStatic
        fun newInstance(extras: Bundle?) =
            FavoritesFragment().apply {
                arguments = extras
            }
    }

    /**
     * Resolved again on each access, so it follows whatever activity is attached at that moment
     * and is null when the fragment has none.
     */
    private val navigator: DynamicMenuNavigator?
        get() = (activity as? FragmentStackManagerProvider)?.navigatorProvider?.get()
}
