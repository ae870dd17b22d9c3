/*
 * Lists the documents in documentRepository.documentsMetadata as application rows. Each emission
 * of the tab bar LiveData reloads that list, and each emission of the favorites LiveData rebinds
 * the rows so every toggle again reads findFavorite. Turning a toggle on or off adds or removes
 * the favorite through the repository. If that fails, the error is logged and the rows are
 * redrawn, which puts the toggle back to the repository's state. Taps and activity results go
 * through an ActionManager that is created in onViewCreated, so they need the view to exist first.
 */
package app.alp.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chartreport.FavoritesRepository
import app.databinding.ApplicationItemBinding
import com.zennetec.mobilesky.repository.DocumentRepository
import com.zennetec.mobilesky.repository.TabBarRepository
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.utils.ActionManager
import com.zennetec.mobilesky.utils.BindingViewHolder
import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateType
import com.zennetec.sdk.rest.models.general.Redirection
import com.zennetec.support.R
import common.SnackbarDisplayManager
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import logging.Logger

/**
 * The applications of the user's client, a row each with its icon, name and favorite toggle. A
 * tap opens the application's document; the toggle saves it as a favorite or removes it.
 */
class ApplicationsFragment : DaggerFragment() {

    @Inject
    lateinit var tabBarRepository: TabBarRepository

    @Inject
    lateinit var documentRepository: DocumentRepository

    @Inject
    lateinit var favoritesRepository: FavoritesRepository

    @Inject
    lateinit var snackbarDisplayManager: SnackbarDisplayManager

    /**
     * Lives as long as the fragment, longer than any one view; onDestroyView detaches it from the
     * old list.
     */
    private val adapter = ApplicationsAdapter()
    /**
     * Set in onViewCreated; open and onActivityResult use it, so neither works before a view has
     * been created.
     */
    private lateinit var actionManager: ActionManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment's whole view is this list, which the cast in onDestroyView relies on.
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        return list
    }

    /**
     * The adapter outlives the view, so clearing the list's adapter unhooks the destroyed list
     * from it.
     */
    override fun onDestroyView() {
        (view as? RecyclerView)?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new manager is built, bound to this fragment and its tag, each time a view is created.
        actionManager = ActionManager(this, tag)
        snackbarDisplayManager.attach(viewLifecycleOwner, actionManager, view)
        // The tab bar's value is not used; each emission only triggers a reload of the documents
        // metadata.
        tabBarRepository.tabBar.observe(viewLifecycleOwner) { adapter.setApplications(documentRepository.documentsMetadata) }
        // No data is passed: rebinding makes each row read findFavorite again.
        favoritesRepository.getFavorites().observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        // Starts the load whose result reaches the favorites observer above.
        favoritesRepository.loadFavorites()
    }

    /** A parameter document opens in the parameter screen, as a redirection to it does. */
    private fun open(application: DocumentMetadata) {
        // A parameter document opens through a TO_DOCUMENT redirection carrying its id and name;
        // every other type opens through DestinationFactory.
        if (application.type == TemplateType.PARAMETER) {
            val destination = Redirection.Destination(documentId = application.id)
            actionManager.openRedirection(
                Redirection(type = Redirection.Type.TO_DOCUMENT, title = application.name, destination = destination),
                null, null
            )
            return
        }
        actionManager.openDestination(DestinationFactory.create(application, null, null, null, null))
    }

    /** What a screen an action opened answers (the parameter screen's alerts) goes back to the action. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the manager so the action that started a screen gets its answer.
        actionManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun setFavorite(application: DocumentMetadata, saved: Boolean) {
        val favorite = favoritesRepository.findFavorite(application.id)
        // Acts only when the toggle differs from the stored state, so checking an app that is
        // already a favorite, or unchecking one that is not, does nothing. For example, checking
        // an app with no favorite calls addFavorite with its id and name, each or an empty string
        // if null. Success does nothing here.
        if (saved && favorite == null) {
            favoritesRepository.addFavorite(application.id.orEmpty(), application.name.orEmpty(), null)
                .subscribe({}, { Logger.e(it); adapter.notifyDataSetChanged() })
        } else if (!saved && favorite != null) {
            favoritesRepository.removeFavorite(favorite)
                .subscribe({}, { Logger.e(it); adapter.notifyDataSetChanged() })
        }
    }

    /**
     * Inner, so rows can call open and setFavorite and read favoritesRepository.
     */
    private inner class ApplicationsAdapter : RecyclerView.Adapter<BindingViewHolder<ApplicationItemBinding>>() {
        private var applications: List<DocumentMetadata> = emptyList()

        fun setApplications(applications: List<DocumentMetadata>) {
            this.applications = applications
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = applications.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ApplicationItemBinding> =
            BindingViewHolder(ApplicationItemBinding(null,
                LayoutInflater.from(parent.context).inflate(R.layout.application_list_item, parent, false)))

        override fun onBindViewHolder(holder: BindingViewHolder<ApplicationItemBinding>, position: Int) {
            val application = applications[position]
            val binding = holder.binding
            binding.iconView.setIcon(application.icon)
            binding.nameTextView.text = application.name
            // The listeners capture this position's application and are replaced on each bind, so
            // a recycled row never acts for its previous application.
            binding.applicationItemLinearLayout.setOnClickListener { open(application) }
            // The listener is removed first so setting isChecked on a recycled row does not call
            // setFavorite; it is attached again afterwards.
            binding.favoriteToggleButton.setOnCheckedChangeListener(null)
            binding.favoriteToggleButton.isChecked = favoritesRepository.findFavorite(application.id) != null
            binding.favoriteToggleButton.setOnCheckedChangeListener { _, saved -> setFavorite(application, saved) }
        }
    }
}
