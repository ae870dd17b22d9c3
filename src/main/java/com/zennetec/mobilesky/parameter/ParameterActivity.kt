/*
 * Runs a parameter-entry screen that swaps fragments inside R.id.container whenever the view
 * model's screenChanges emits, and ends by handing alert results back to the caller. Inputs come
 * from newIntent (redirection, parameter data, document id, parameter values and button id) or
 * from newOutboxIntent (only an outbox id), and are read back through private getters when the
 * template fragment is first added. The template fragment stays in the container under
 * ParameterFragment_TAG. It is hidden while a modal screen is shown, and the other modals are
 * removed. Both exits, finishWithAlerts and a progressSaved emission, clear all fragments before
 * calling finish.
 */
package com.zennetec.mobilesky.parameter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import attachment.ParameterAttachmentModalFragment
import choice.ParameterChoiceModalFragment
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.offline.OfflineSnackbarLifecycleObserver
import com.zennetec.mobilesky.utils.ActionManager
import com.zennetec.sdk.SecurityPolicy
import com.zennetec.sdk.analytics.AnalyticsTracker
import com.zennetec.sdk.offline.OutboxItem
import com.zennetec.sdk.rest.models.actions.AlertModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue
import com.zennetec.sdk.rest.models.general.Redirection
import com.zennetec.support.R
import custommap.CustomMapModalFragment
import dagger.android.support.DaggerAppCompatActivity
import app.document.ui.DocumentActions
import javax.inject.Provider
import javax.inject.Inject
import org.parceler.Parcels
import ranking.ParameterRankingModalFragment
import ui.referencelist.ReferenceListFragment
import results.AlertResults
import app.di3.ParameterFragment
import text.ParameterStringModalFragment
import androidx.lifecycle.ViewModelProvider.Factory

/**
 * As the DocumentActions listener, it forwards write-back actions to the view model and analytics
 * events to the tracker.
 */
class ParameterActivity : DaggerAppCompatActivity(), DocumentActions.DocumentActionListener {

    @Inject
    lateinit var viewModelFactory: Factory

    @Inject
    lateinit var offlineSnackbarObserver: OfflineSnackbarLifecycleObserver

    @Inject
    lateinit var securityPolicy: SecurityPolicy

    /**
     * Through the Provider, the tracker is fetched with get() each time an event is tracked, not
     * at injection.
     */
    @Inject
    lateinit var appseeAnalyticsTracker: Provider<AnalyticsTracker>

    /**
     * Assigned in onCreate by initViewModel, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ParameterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parameter)
        // The policy is applied to the window right after the layout is set and before any
        // fragment is shown.
        securityPolicy.applyTo(window)

        // initViewModel must run before observeViewModel, because the observers read the lateinit
        // viewModel.
        initViewModel()
        observeViewModel()
    }

    override fun onBackPressed() {
        // super is not called, so back never finishes the activity by itself; leaving depends on
        // what the view model emits in response.
        viewModel.handleBackPress()
    }

    private fun initViewModel() {
        // Scoped to this activity's viewModelStore, so the same instance is returned after a
        // configuration change.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory)[ParameterViewModel::class.java]
    }

    private fun observeViewModel() {
        // Both observers are bound to the activity lifecycle, so fragment transactions only run
        // while it is observed as active.
        viewModel.screenChanges.observe(this, ::onScreenChanged)
        // Every emission ends the activity, but only true also sets RESULT_OK with an info alert.
        viewModel.progressSaved.observe(this) { onProgressSaved(this, it) }
    }

    /**
     * Each modal type maps to a tag string that must match a branch in createModalFragment for a
     * new fragment to be built.
     */
    private fun onScreenChanged(screen: ParameterFragmentType) {
        when (screen) {
            ParameterFragmentType.PARAMETER_TEMPLATE_FRAGMENT -> {
                showTemplateFragment()
            }

            ParameterFragmentType.PARAMETER_STRING_MODAL_FRAGMENT -> {
                showModalFragment("ParameterStringModalFragment")
            }

            ParameterFragmentType.PARAMETER_ATTACHMENT_MODAL_FRAGMENT -> {
                showModalFragment("ParameterAttachmentModalFragment")
            }

            ParameterFragmentType.PARAMETER_CHOICE_MODAL_FRAGMENT -> {
                showModalFragment("ParameterChoiceModalFragment")
            }
            
            ParameterFragmentType.PARAMETER_REFERENCE_LIST_MODAL_FRAGMENT -> {
                showModalFragment("ReferenceListFragment")
            }

            ParameterFragmentType.PARAMETER_RANKING_MODAL_FRAGMENT -> {
                showModalFragment("ParameterRankingModalFragment")
            }

            ParameterFragmentType.PARAMETER_CUSTOM_MAP_MODAL_FRAGMENT -> {
                showModalFragment(CustomMapModalFragment.fragmentTag())
            }

            else -> {
            }
        }
    }

    /**
     * An existing template instance is reused, so its state is kept. Otherwise one is built from
     * the intent extras. commitAllowingStateLoss lets this run after onSaveInstanceState, at the
     * cost of the change possibly being lost on restore.
     */
    private fun showTemplateFragment() {
        val tt = supportFragmentManager.findFragmentByTag(
            ParameterFragment_TAG
        )
        supportFragmentManager.beginTransaction().apply {
            // The fragments present when the transaction is built are checked, and every one
            // except the template, such as open modals, is removed in the same commit.
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment.tag != ParameterFragment_TAG) {
                    remove(fragment)
                }
            }
            if (tt == null) {
                // The extras are read only on this first add. For an outbox intent, outboxId is
                // set and the other extras were never put.
                add(
                    R.id.container,
                    ParameterFragment.newInstance(
                        redirection,
                        getParameterData(),
                        previousDocumentId,
                        documentParamValues,
                        buttonId,
                        outboxId
                    ),
                    ParameterFragment_TAG
                )
            } else {
                show(tt)
            }
        }.commitAllowingStateLoss()
    }

    /**
     * Does nothing unless the template fragment exists. The template is hidden, not removed, so
     * returning to it keeps its state.
     */
    private fun showModalFragment(tag: String) {
        val pF = supportFragmentManager.findFragmentByTag(ParameterFragment_TAG)
        val oTag = supportFragmentManager.findFragmentByTag(tag)
        val transaction = supportFragmentManager.beginTransaction()

        if (pF != null) {
            transaction.hide(pF)
            // The first request for a tag creates the modal and adds it next to the hidden
            // template.
            if (oTag == null) {
                createModalFragment(tag)?.also { fragment ->
                    transaction.add(R.id.container, fragment, tag)
                }
            } else {
                // When the modal already exists, every other modal is removed in a separate
                // transaction that is committed before the main one shows the modal.
                val removeTransaction = supportFragmentManager.beginTransaction()
                supportFragmentManager.fragments.forEach { fragment ->
                    if (fragment.tag != tag && fragment.tag != ParameterFragment_TAG) {
                        removeTransaction.remove(fragment)
                    }
                }
                removeTransaction.commitAllowingStateLoss()
                transaction.show(oTag)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Builds a fresh modal for a known tag and returns null for any other tag.
     */
    private fun createModalFragment(tag: String): Fragment? {
        val customMapFragment = CustomMapModalFragment

        return when (tag) {
            "ParameterAttachmentModalFragment" ->
                ParameterAttachmentModalFragment.newInstance()

            "ParameterStringModalFragment" ->
                ParameterStringModalFragment.newInstance()

            "ParameterChoiceModalFragment" ->
                ParameterChoiceModalFragment.newInstance()

            "ReferenceListFragment" ->
                ReferenceListFragment.create()

            "ParameterRankingModalFragment" ->
                ParameterRankingModalFragment.newInstance()

            // This branch compares against the tag returned by fragmentTag() at run time, because
            // it is not a string literal like the others.
            customMapFragment.fragmentTag() ->
                customMapFragment.createFragment()

            else -> null
        }
    }

    /**
     * Removes every fragment, template included. commitNow applies this synchronously, so the
     * fragments are gone before setResult and finish run.
     */
    private fun removeAllFragments() {
        val removeTransaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { fragment ->
            removeTransaction.remove(fragment)
        }
        removeTransaction.commitNow()
    }

    /**
     * Public exit path: AlertResults.buildResult packs the alerts and redirect details into the
     * result intent, returned with RESULT_OK.
     */
    fun finishWithAlerts(
        alerts: List<AlertModel>,
        stopFollowing: Boolean,
        redirectDestination: DestinationFactory?,
        redirection: Redirection?,
        isInline: Boolean
    ) {
        removeAllFragments()
        val data = AlertResults.buildResult(
            alerts,
            stopFollowing,
            redirectDestination,
            redirection,
            isInline
        )
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onWriteBackAction(action: ActionManager.WriteBackAction?) {
        viewModel.handleWriteBackAction(action)
    }

    override fun trackAnalyticsEvent(category: String?, action: String?) {
        // get() is called for each event, so the Provider decides which tracker instance receives
        // it.
        appseeAnalyticsTracker.get().trackEvent(category, action)
    }

    /**
     * -1 marks an absent id. newIntent never sets OUTBOX_ID, so this yields null. newOutboxIntent
     * with id 7 yields 7, but an id of -1 would also read as null.
     */
    private val outboxId: Int?
        get() = intent.getIntExtra(OUTBOX_ID, DEFAULT_OUTBOX_INT)
            .takeIf { it != DEFAULT_OUTBOX_INT }

    /**
     * Null when the extra is absent, as it is for outbox intents.
     */
    private fun getParameterData(): ParameterData? {
        val parameterData: ParameterData? = intent.getParcelableExtra(PARAMETER_DATA)
        return parameterData
    }

    private val previousDocumentId: String?
        get() {
            val previousDocumentId: String? = intent.getStringExtra(PARAMETER_PREVIOUS_DOCUMENT_ID)
            return previousDocumentId
        }

    /**
     * newIntent stores the list with ParamValue.wrapParcelList, so reading it back needs the
     * matching unwrapParcelList.
     */
    private val documentParamValues: List<ParamValue<*>>?
        get() {
            val documentParamsValue: Parcelable? =
                intent.getParcelableExtra(PARAMETER_DOCUMENT_PARAMS_VALUE)
            return ParamValue.unwrapParcelList(documentParamsValue)
        }

    private val buttonId: String?
        get() {
            val buttonId: String? = intent.getStringExtra(PARAMETER_BUTTON_ID)
            return buttonId
        }

    /**
     * newIntent wraps the redirection with Parceler, so it must be unwrapped with Parcels.unwrap.
     */
    private val redirection: Redirection?
        get() = Parcels.unwrap<Redirection>(intent.getParcelableExtra(PARAMETER_REDIRECTION))

    /**
     * With null or false, no result is set here, so the caller gets RESULT_CANCELED unless a
     * result was set earlier.
     */
    private fun onProgressSaved(activity: ParameterActivity, progressSaved: Boolean?) {
        progressSaved?.let {
            if (it) {
                activity.setResult(
                    Activity.RESULT_OK,
                    AlertResults.buildResult(
                        listOf(
                            com.zennetec.sdk.rest.models.actions.AlertModel(
                                null,
                                activity.getString(R.string.parameter_screen_progress_saved),
                                AlertModel.AlertType.info
                            )
                        ),
                        false,
                        null,
                        null,
                        false
                    )
                )
            }
        }
        // Runs for every emission, whatever its value.
        activity.removeAllFragments()
        activity.finish()
    }

    companion object {
        /**
         * This value differs from the constant's name. Both show methods use it to find the
         * template fragment.
         */
        private const val ParameterFragment_TAG = "ParameterTemplateFragment"
        private const val PARAMETER_REDIRECTION = "action_model"
        private const val PARAMETER_DOCUMENT_PARAMS_VALUE = "parameter_document_params_value"
        private const val PARAMETER_DATA = "parameter_data"
        private const val PARAMETER_PREVIOUS_DOCUMENT_ID = "parameter_previous_document_id"
        private const val PARAMETER_BUTTON_ID = "parameter_button_id"
        private const val OUTBOX_ID = "outbox_id"
        /**
         * Sentinel passed to getIntExtra, which outboxId maps to null.
         */
        private const val DEFAULT_OUTBOX_INT = -1

        @JvmStatic
        fun newIntent(
            context: Context,
            redirection: Redirection,
            parameterData: ParameterData?,
            documentId: String?,
            documentParamsValue: List<ParamValue<*>>?,
            buttonId: String?
        ): Intent {
            return Intent(context, ParameterActivity::class.java).apply {
                putExtra(PARAMETER_REDIRECTION, Parcels.wrap(redirection))
                putExtra(PARAMETER_DOCUMENT_PARAMS_VALUE, ParamValue.wrapParcelList(documentParamsValue))
                putExtra(PARAMETER_DATA, parameterData)
                putExtra(PARAMETER_PREVIOUS_DOCUMENT_ID, documentId)
                putExtra(PARAMETER_BUTTON_ID, buttonId)
            }
        }

        /**
         * Only the outbox id is put. All the other extras are left unset.
         */
        fun newOutboxIntent(context: Context, outboxItem: OutboxItem): Intent {
            return Intent(context, ParameterActivity::class.java).apply {
                // The item's id is a wrapper, so its inner Int is what gets stored.
                putExtra(OUTBOX_ID, outboxItem.id.id)
            }
        }
    }
}
