/*
 * Shows one notification category with an on/off switch. onViewCreated loads the user's
 * notification preferences for the mobile push channel and sets the switch, and a tap sends an
 * update for this category alone. The switch starts disabled and is disabled again while an update
 * is in flight. Both calls run on the io scheduler and report back on the main thread. Any failure
 * to load or update re-enables the switch and shows the no-network view, and all subscriptions are
 * dropped when the view is destroyed.
 */
package category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.injection.sync.NotificationAnalytics
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.bodies.NotificationSettingsUpdateIndividualRequest
import com.zennetec.sdk.rest.bodies.PreferenceRequest
import com.zennetec.support.R
import dagger.android.support.DaggerFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import rx.extensions.addTo
import timber.log.Timber

/**
 * One notification category (arguments EXTRA_CATEGORY_ID, EXTRA_CATEGORY_NAME): its switch shows
 * whether the instance sends the user its notifications, and turning it sends the change.
 */
class CategoryDetailFragment : DaggerFragment() {

    @Inject
    lateinit var serviceNow: ServiceNowSdk

    @Inject
    lateinit var notificationAnalytics: NotificationAnalytics

    private val disposables = CompositeDisposable()
    private lateinit var switchView: SwitchCompat
    private lateinit var noNetworkView: View

    /**
     * requireArguments throws if the fragment has no arguments bundle, and an absent key reads as
     * an empty string.
     */
    private val categoryId: String
        get() = requireArguments().getString("EXTRA_CATEGORY_ID").orEmpty()

    private val categoryName: String
        get() = requireArguments().getString("EXTRA_CATEGORY_NAME").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_notification_category, container, false)
        view.findViewById<TextView>(R.id.category_name_view).text = categoryName
        noNetworkView = view.findViewById(R.id.no_network_view)
        switchView = view.findViewById(R.id.notifications_enabled_switch)
        switchView.isEnabled = false
        // Only pressed changes reach onSwitchChanged. The programmatic setChecked calls, after
        // loading and when a failed update is reverted, must not send another update.
        switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                onSwitchChanged(isChecked)
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Single.defer { serviceNow.dataManager.getNotificationPreferences(getString(R.string.push_app_mobile_channel_name)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ preferences ->
                switchView.isChecked = preferences.categories.orEmpty().any { it.id == categoryId && it.enabled }
                switchView.isEnabled = true
            }, ::showNoNetwork)
            .addTo(disposables)
    }

    /** The switch stays off limits until the instance has taken the change; a failed change is undone. */
    private fun onSwitchChanged(isChecked: Boolean) {
        switchView.isEnabled = false
        val request = NotificationSettingsUpdateIndividualRequest(PreferenceRequest(categoryId, isChecked))
        Completable.defer { serviceNow.dataManager.updateNotificationPreference(request) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                switchView.isEnabled = true
                noNetworkView.visibility = View.GONE
                // Analytics records only a category being turned off, by its name.
                if (!isChecked) {
                    notificationAnalytics.trackIndividualNotificationDisabled(categoryName)
                }
            }, { error ->
                switchView.isChecked = !isChecked
                showNoNetwork(error)
            })
            .addTo(disposables)
    }

    private fun showNoNetwork(error: Throwable) {
        Timber.e(error, "Notification category could not be loaded or changed")
        switchView.isEnabled = true
        noNetworkView.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes pending calls, so a late answer cannot touch the switch of a destroyed view.
        disposables.clear()
    }
}
