/*
 * Screen that lists users who can be impersonated, paging the results from the view model and
 * reloading them as the search query changes. Typing debounces queries through a countdown timer,
 * while submitting runs the query at once. Each new query replaces the observed paged list, so
 * only its results reach the adapter. Tapping a row asks the view model to impersonate that user,
 * and the reported logout result either ends the session or shows an error. The toolbar logo
 * leaves for the impersonation screen.
 */
package app.impersonate

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ForcedLogoutTracker
import app.databinding.FragmentImpersonateListUsersBinding
import app.favorites.ImpersonationDestinations
import logging.Logger
import app.search.SearchViewListener
import app.theme.ThemeColors
import com.zennetec.mobilesky.ui.FragmentStackManagerProvider
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen
import com.zennetec.mobilesky.utils.KeyboardUtils
import com.zennetec.mobilesky.utils.SnackbarBuilder
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.models.impersonate.UsersItem
import com.zennetec.support.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class ImpersonateSearchListFragment: DaggerFragment() {

    @Inject
    lateinit var themeColors: ThemeColors

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var serviceNow: ServiceNowSdk

    @Inject
    lateinit var firebaseLogger: ForcedLogoutTracker

    private lateinit var viewModel: ImpersonateSearchListViewModel
    private lateinit var binding: FragmentImpersonateListUsersBinding
    private val adapter = ImpersonateUsersAdapter()
    private var usersLiveData: LiveData<PagedList<UsersItem>>? = null
    private val defaultFilter = ""
    /**
     * Holds the pending search; at most one is pending at a time because each call cancels the
     * previous one.
     */
    private var searchDebounceTimer: CountDownTimer? = null

    private val fragmentStackManager: DynamicMenuNavigator?
        get() = (activity as? FragmentStackManagerProvider)?.navigatorProvider?.get()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_impersonate_list_users, container, false)
        viewModel = ViewModelProvider(this, viewModelFactory)[ImpersonateSearchListViewModel::class.java]
        setupListeners()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // The first load uses the empty default filter.
        searchUsers()
        viewModel.logoutResult().observe(viewLifecycleOwner, Observer { onLogoutResult(it) })
    }

    fun searchUsers(filter: String = defaultFilter, delayed: Boolean = false) {
        // Searches that are not delayed use a zero interval, so the timer finishes right away and
        // the query runs without waiting.
        val delayInterval = if (delayed) resources.getInteger(R.integer.search_update_delay_ms).toLong() else 0L
        // Restarting the timer means only the latest query gets loaded
        searchDebounceTimer?.cancel()
        // When "j" and then "jo" are typed within the delay, the "j" timer is cancelled before it
        // finishes, so only one query runs, for "jo".
        searchDebounceTimer = object : CountDownTimer(delayInterval, delayInterval) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // A search that comes due after the view is gone (the screen was left) loads nothing.
                if (view == null) return
                // Drops the previous query's list first, so a late page from an old query cannot
                // overwrite the new results.
                usersLiveData?.removeObservers(viewLifecycleOwner)
                val data = viewModel.searchUsers(filter)
                // Bound to the view lifecycle, and the adapter diffs each new paged list against
                // the one already shown.
                data.observe(viewLifecycleOwner) { adapter.submitList(it) }
                usersLiveData = data
            }
        }
            .also { it.start() }
    }

    private fun setupListeners() {
        setHasOptionsMenu(true)
        binding.searchToolbar.setInitialQuery(null)
        binding.searchToolbar.setHardOnLogoClickListener{ onLogoClick(it) }
        binding.searchToolbar.setOnQueryTextListener(object : SearchViewListener {

            override fun onQueryTextSubmit(query: CharSequence): Boolean {
                // A submit cancels any pending typed search and loads at once.
                searchUsers(query.toString())
                binding.searchToolbar.collapseSearch()
                return true
            }

            override fun onQueryTextChange(query: CharSequence){
                searchUsers(query.toString(), delayed = true)
            }
        })

    }

    private fun onLogoClick(view: View) {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        navigateToImpersonation()
    }

    private fun setupRecyclerView() {
        binding.usersList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.usersList.adapter = adapter

        // Rows whose user has no id are ignored.
        adapter.onItemClick = { item ->
            item.id?.let { viewModel.impersonateUser(it) }
        }
    }

    private fun navigateToImpersonation() {
        // Without a navigator provider, a logo tap only hides the keyboard and logs an error.
        val fm: DynamicMenuNavigator = fragmentStackManager ?: run {
            Logger.logError("fragment stack manager is null when opening attempting to open ImpseronizationSearchList fragment")
            return
        }

        fm.navigate(ImpersonationDestinations.createScreen())
    }

    private fun onLogoutResult(result: Result<Boolean>) {
        // Any success result, whatever Boolean it holds, logs a forced logout and ends the
        // session, while failure keeps the screen with an error snackbar.
        if (result.isSuccess) {
            firebaseLogger.logForcedLogout("Logout: Impersonation completed")
            serviceNow.logoutWithFlag(null, true)
        } else {
            SnackbarBuilder.ofResId(R.string.impersonate_error, 0).show(binding.root)
        }
    }

    companion object {
        fun createScreen(): StaticDestinationScreen {
            // Builds the static destination, with no arguments, that the navigator uses to open
            // this screen.
            return DestinationFactory.create(StaticDestinationScreen.Type.IMPERSONATE_LIST, null)
        }
    }
}
