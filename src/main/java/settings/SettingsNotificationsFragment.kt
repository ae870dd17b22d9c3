/*
 * Builds a notification settings screen whose RecyclerView shows an on/off switch in row 0, a
 * header in row 1 and one row per category after that. The fragment subscribes to the ViewModel's
 * uiState and uiNavigation streams. It turns each UiState into calls on CategoriesAdapter, which
 * keeps the switch's checked and enabled flags and the category list, and redraws row 0 on a later
 * main-thread turn. User actions go back to the ViewModel: switch toggles and category taps.
 * Navigation events open the category detail screen through the activity's navigator.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import category.CategoryDetailScreenFactory
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen
import rx.extensions.addTo
import com.zennetec.mobilesky.utils.defaultSchedulers
import com.zennetec.sdk.rest.responces.Category
import com.zennetec.support.R
import dagger.android.support.DaggerFragment
import app.databinding.SettingsNotificationsBinding
import app.databinding.SwitchItemBinding
import com.zennetec.mobilesky.ui.FragmentStackManagerProvider
import timber.log.Timber
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.theme.ThemeColors

class SettingsNotificationsFragment : DaggerFragment() {

    @Inject
    lateinit var themeColors: ThemeColors

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built lazily because viewModelFactory is only usable after injection; the first access in
     * onCreateView comes after that point.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SettingsNotificationsFragmentViewModel::class.java)
    }
    lateinit var binding: SettingsNotificationsBinding
    lateinit var adapter: CategoriesAdapter
    /**
     * Holds the subscriptions made in observeViewModel; it is cleared rather than disposed so the
     * same instance can take new subscriptions when the view is recreated.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()


    companion object {
        // Exposed as a static method so Java callers can get the destination without going through
        // the companion object.
        @JvmStatic
        fun createSettingsDestination(): DestinationFactory {
            return DestinationFactory.create(StaticDestinationScreen.Type.SETTINGS_NOTIFICATION_PREFERENCES, null)
        }

        // When args is null, arguments is left unset rather than given an empty Bundle.
        fun newInstance(args: Bundle?): SettingsNotificationsFragment {
            val fragment = SettingsNotificationsFragment()
            args?.let {
                fragment.arguments = it
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this the fragment is not offered options items, so the up arrow handled in
        // onOptionsItemSelected would never reach it.
        setHasOptionsMenu(true)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val dataBindingUtil = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.fragment_settings_notifications,
            container,
            false
        );
        // The cast assumes the generated binding class for this layout is
        // SettingsNotificationsBinding; any other type throws ClassCastException.
        binding = dataBindingUtil as SettingsNotificationsBinding
        binding.setThemeColors(themeColors)

        // The ViewModel outlives recreation through ViewModelProvider, so initialize runs only on
        // a fresh start and not again after restore, unless the process (and its ViewModel) died.
        if (savedInstanceState == null || !viewModel.initialized) {
            // The same channel name string is passed again in onNotificationsSwitchChanged, so the
            // two calls agree on which channel they mean.
            val pushAppInstanceName = getString(R.string.push_app_mobile_channel_name)
            viewModel.initialize(pushAppInstanceName)
        }
        return binding.root
    }

    /**
     * Item positions: 0 is the switch, 1 is the header, and 2 onward map to categories[position -
     * 2], because leadingCount and trailingCount together offset the two fixed rows.
     */
    open inner class CategoriesAdapter(
        list: List<Category>
    ) : RecyclerView.Adapter<ViewHolder>() {

        lateinit var recyclerView: RecyclerView

        private var categories: List<Category> = list
        /**
         * Both counts are 1, and they are always used as a sum, so they only work together as the
         * two fixed rows ahead of the categories.
         */
        private val leadingCount = 1
        private val trailingCount = 1
        /**
         * These flags are the adapter's copy of the switch state; onBindViewHolder copies them to
         * the view, so a recycled switch row comes back in the right state.
         */
        private var switchChecked = false
        private var switchEnabled = false

        /**
         * With no categories only the switch row is shown and the header is dropped; with 3
         * categories the count is 3 + 1 + 1 = 5.
         */
        override fun getItemCount(): Int =
            if (categories.isEmpty()) leadingCount else categories.size + leadingCount + trailingCount

        fun setCategories(list: List<Category>) {
            this.categories = list
            notifyDataSetChanged()
        }


        inner class SwitchViewHolder(
            itemView: View
        ) : ViewHolder(itemView) {
            val switchView: SwitchCompat =
                itemView.findViewById(R.id.notifications_enabled_switch)
        }

        /**
         * Does nothing if the flag is already true, so repeated SwitchChecked states cause no
         * redraw.
         */
        fun checkSwitch() {
            if (switchChecked == false) {
                switchChecked = true
                // Posting defers the change notice to a later main-thread turn instead of sending
                // it inside the current callback, such as the switch's own change listener.
                binding.recyclerView.post { notifyItemChanged(0) }
            }
        }

        fun disableSwitchItem() {
            switchEnabled = false
            binding.recyclerView.post { notifyItemChanged(0) }
        }

        fun enableSwitchItem() {
            switchEnabled = true
            binding.recyclerView.post { notifyItemChanged(0) }
        }


        /**
         * Keeps a reference to the RecyclerView, although the posts above go through
         * binding.recyclerView instead.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            this.recyclerView = recyclerView
            // Turns off item animations so that rebinding row 0 updates the switch in place
            // without a change animation.
            this.recyclerView.itemAnimator = null
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when (holder) {
                is CategoryViewHolder -> {
                    // Example: position 2 reads categories[2 - 1 - 1] = categories[0].
                    holder.nameView.text =
                        categories[position - leadingCount - trailingCount].name
                }

                is SwitchViewHolder -> {
                    // Only writes isChecked when it differs, which avoids extra calls to the
                    // checked-change listener during binding.
                    if (holder.switchView.isChecked != switchChecked) {
                        holder.switchView.isChecked = switchChecked
                    }
                    holder.switchView.isEnabled = switchEnabled
                }
            }
        }

        inner class CategoryViewHolder(itemView: View) : ViewHolder(itemView) {
            val nameView: TextView =
                itemView.findViewById(R.id.tv_category_name)
        }

        inner class HeaderViewHolder(itemView: View) : ViewHolder(itemView)

        // Row 0 holds the switch, row 1 the header, the remaining rows the categories.
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                // The layout resource ids double as view types, so onCreateViewHolder can pass
                // viewType straight to inflate.
                0 -> R.layout.enable_notifications_switch
                1 -> R.layout.notification_category_header
                else -> R.layout.notification_category_list_item
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflatedView =
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)

            return when (viewType) {
                R.layout.enable_notifications_switch -> {
                    val dataBinding = DataBindingUtil.bind<ViewDataBinding>(inflatedView)!! as SwitchItemBinding
                    dataBinding.setThemeColors(themeColors)
                    val holder = SwitchViewHolder(dataBinding.root)
                    // The listener outlives each bind, so it reaches the adapter and ViewModel
                    // through the enclosing instances rather than the holder's position.
                    holder.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
                        if (buttonView.isPressed) {
                            if (isChecked) {
                                checkSwitch()
                            } else {
                                uncheckSwitch()
                            }
                            // The switch stays disabled until a later SwitchEnabled,
                            // ShowCategories or HideCategories state turns it back on, which
                            // blocks a second toggle while the request runs.
                            disableSwitchItem()
                            viewModel.onNotificationsSwitchChanged(isChecked, getString(R.string.push_app_mobile_channel_name))
                        }
                    }
                    holder
                }

                R.layout.notification_category_header -> {
                    HeaderViewHolder(inflatedView)
                }

                R.layout.notification_category_list_item -> {
                    val holder = CategoryViewHolder(inflatedView)
                    holder.itemView.setOnClickListener {
                        // Subtracts the same two fixed rows as onBindViewHolder, so a tap on
                        // position 4 sends index 2.
                        viewModel.onCategoryClicked(holder.adapterPosition - leadingCount - trailingCount)
                    }
                    holder
                }

                else -> throw IllegalStateException("Invalid view type provided")
            }
        }

        fun clearCategories() {
            val sizeBeforeUpdate = categories.size
            categories = emptyList()
            // Removes the header and every category row but keeps the switch. With 3 categories
            // the range starts at 1 and has 3 + 1 + 1 - 1 = 4 items, which leaves getItemCount at
            // 1.
            notifyItemRangeRemoved(
                leadingCount,
                sizeBeforeUpdate + leadingCount + trailingCount - 1
            )
        }

        fun toggleSwitch() {
            // Unlike checkSwitch and uncheckSwitch, this inverts whatever the flag holds right
            // now, so the result depends on the earlier state.
            switchChecked = !switchChecked
            binding.recyclerView.post { notifyItemChanged(0) }
        }

        fun uncheckSwitch() {
            switchChecked = false
            binding.recyclerView.post { notifyItemChanged(0) }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions are tied to the view's lifetime; onViewCreated subscribes again, so
        // without this each recreation would add a duplicate observer.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupToolbar()
    }

    /**
     * A fresh adapter is made for each view, so the switch flags and categories begin empty and
     * are filled from the states the stream emits next.
     */
    private fun setupRecyclerView() {
        adapter = CategoriesAdapter(listOf())
        binding.recyclerView.adapter = adapter
        observeViewModel()
    }


    private fun setupToolbar() {
        (activity as AppCompatActivity?)?.apply {
            setSupportActionBar(binding.toolbarLayout.toolbar)
            binding.toolbarLayout.toolbarTitle.text =
                this@SettingsNotificationsFragment.getString(R.string.settings_notification_preferences)
            supportActionBar?.apply {
                setHomeAsUpIndicator(com.zennetec.nowchat.R.drawable.ic_back_white)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
    }

    private fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
    }

    private fun observeViewModel() {
        // Both streams deliver on the schedulers chosen by defaultSchedulers; errors are only
        // logged, and after an error that stream sends nothing more.
        viewModel.uiState()
            .defaultSchedulers()
            .subscribe({ state -> handleUiState(state) },
                { t -> Timber.e(t, "Couldn't get uiState ${t.message}") })
            .addTo(disposables)

        viewModel.uiNavigation()
            .defaultSchedulers()
            .subscribe({ state -> handleNavigation(state) },
                { t -> Timber.e(t, "Failure while navigating ${t.message}") })
            .addTo(disposables)
    }

    /**
     * Only Navigate states do anything here; any other state on this stream is ignored.
     */
    private fun handleNavigation(state: UiState) {
        when (state) {
            is UiState.Navigate -> {
                openDetailFragment(
                    state.categoryId,
                    state.categoryName
                )
            }
        }
    }

    /**
     * If the activity gives no navigator, the tap is silently dropped.
     */
    private fun openDetailFragment(categoryId: String, categoryName: String) {
        // The extras are keyed by plain string literals, so the detail screen must read the same
        // key names.
        getStackManager()?.let {
            val bundle = Bundle()
            bundle.putString("EXTRA_CATEGORY_ID", categoryId)
            bundle.putString("EXTRA_CATEGORY_NAME", categoryName)
            val categoryDetailScreen = CategoryDetailScreenFactory.createDestination(bundle)
            it.navigate(categoryDetailScreen)
        }
    }

    /**
     * Reads navigatorProvider each time rather than caching it, so the current navigator is used.
     */
    private fun getStackManager(): DynamicMenuNavigator? {
        if (activity is FragmentStackManagerProvider) {
            return (activity as FragmentStackManagerProvider).navigatorProvider.get()
        }
        return null
    }

    /**
     * States not listed fall into the empty else branch and have no effect on the screen.
     */
    private fun handleUiState(state: UiState) {
        when (state) {
            is UiState.SwitchChecked -> {
                Timber.d("Show switch checked state")
                showSwitchCheckedState()
            }
            is UiState.SwitchNotChecked -> {
                Timber.d("Show switch not checked state")
                showSwitchNotCheckedState()
            }
            is UiState.ShowProgressBar -> {
                Timber.d("Show loading state")
                showLoadingState()
            }
            is UiState.HideProgressBar -> {
                Timber.d("Show hide progress bar state")
                hideProgressBar()
            }
            is UiState.ShowCategories -> {
                Timber.d("Show categories")
                showCategories(state.categories)
            }
            is UiState.HideCategories -> {
                Timber.d("Hide categories")
                hideCategories()
            }
            is UiState.NoNetwork -> {
                Timber.d("Show no network state")
                showNoNetworkState()
            }
            is UiState.SwitchEnabled -> {
                Timber.d("Show switch enabled state")
                enableSwitch()
            }
            is UiState.SwitchDisabled -> {
                Timber.d("Show switch disabled state")
                disableSwitch()
            }
            else -> {

            }
        }
    }

    private fun addCategories(categories: List<Category>) {
        adapter.setCategories(categories)
    }

    private fun setSwitchChecked() {
        adapter.checkSwitch()
    }

    private fun disableSwitch() {
        adapter.disableSwitchItem()
    }

    private fun enableSwitch() {
        adapter.enableSwitchItem()
    }

    /**
     * The list arriving also ends loading: the spinner hides, the switch becomes usable and shows
     * as on, then the rows are filled.
     */
    private fun showCategories(categories: List<Category>) {
        hideProgressBar()
        enableSwitch()
        setSwitchChecked()
        addCategories(categories)
    }

    /**
     * The switch is disabled while loading, so the user cannot toggle it before the result
     * arrives.
     */
    private fun showLoadingState() {
        disableSwitch()
        binding.progressBar.visibility = View.VISIBLE
        binding.noNetworkView.visibility = View.INVISIBLE
    }

    /**
     * The switch is disabled and its checked flag is inverted through toggleSwitch, and the
     * no-network view is shown.
     */
    private fun showNoNetworkState() {
        hideProgressBar()
        disableSwitch()
        adapter.toggleSwitch()
        binding.noNetworkView.visibility = View.VISIBLE
    }

    private fun showSwitchCheckedState() {
        adapter.checkSwitch()
    }

    private fun showSwitchNotCheckedState() {
        adapter.uncheckSwitch()
    }

    /**
     * Used when the categories go away: the list is cleared and the switch stays usable so
     * notifications can be turned back on.
     */
    private fun hideCategories() {
        hideProgressBar()
        binding.noNetworkView.visibility = View.INVISIBLE
        adapter.clearCategories()
        enableSwitch()
    }

    /**
     * The up arrow acts like the system back action; other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
