/*
 * Bottom sheet that offers two actions during impersonation: searching for another user and ending
 * impersonation. Searching closes the sheet and pushes the search list screen. Ending goes through
 * the view model, whose logout result is observed here. Success logs a forced-logout event, logs
 * the session out and closes the sheet, while failure leaves the sheet open with an error
 * snackbar.
 */
package app.impersonate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.common.ForcedLogoutTracker
import app.databinding.FragmentImpersonateMenuBinding
import app.theme.ThemeColors
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zennetec.mobilesky.ui.FragmentStackManagerProvider
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator
import com.zennetec.mobilesky.utils.SnackbarBuilder
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.support.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ImpersonateMenuFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var themeColors: ThemeColors
    @Inject
    lateinit var serviceNow: ServiceNowSdk
    @Inject
    lateinit var firebaseLogger: ForcedLogoutTracker

    private lateinit var binding: FragmentImpersonateMenuBinding
    lateinit var impersonationViewModel: ImpersonateViewModel

    /**
     * Looked up on every access, and null when the host activity is not a navigator provider; in
     * that case a search tap only closes the sheet.
     */
    private val stackManager: DynamicMenuNavigator?
        get() = (activity as? FragmentStackManagerProvider)?.navigatorProvider?.get()

    private fun setUpBindings() {
        impersonationViewModel = ViewModelProvider(this, viewModelFactory)[ImpersonateViewModel::class.java]
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(impersonationViewModel)
        binding.setThemeColors(themeColors)
        binding.searchUsersButton.setOnClickListener { onSearchClick(it) }
        binding.endImpersonationButton.setOnClickListener { onEndClick(it) }
        // Observed with the view lifecycle, so results that arrive after the view is destroyed are
        // not delivered.
        impersonationViewModel.logoutResult().observe(viewLifecycleOwner, Observer { onLogoutResult(it) })
    }

    private fun onSearchClick(view: View) {
        dismiss()
        stackManager?.navigate(ImpersonateSearchListFragment.createScreen())
    }

    private fun onEndClick(view: View) {
        impersonationViewModel.endImpersonation()
    }

    private fun onLogoutResult(result: Result<Boolean>) {
        // This only checks that no exception was held, so a success holding false still logs out.
        if (result.isSuccess) {
            firebaseLogger.logForcedLogout("Logout: Impersonation ended")
            serviceNow.logoutWithFlag(null, true)
            dismiss()
        } else {
            SnackbarBuilder.ofResId(R.string.impersonate_error, 0).show(binding.root)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are ready before any later
        // lifecycle callback uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_impersonate_menu, container, false)
        setUpBindings()
        return binding.root
    }
}
