/*
 * Shows a document's item sections in a RecyclerView built in code, fed by the sections LiveData
 * of SelreVanViewModel. onViewCreated binds the view model to the fragment and hands it the params
 * and context from the arguments. It asks the view model to open the document only when no
 * template is held yet, so a recreated view reuses what was already loaded. Item taps come back
 * through onActionSelected, and "see all" taps go to the view model's redirect.
 */
package app.selrevan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alp.ui.ItemSectionViewHolder
import app.chart.ui.ActionListener
import app.databinding.AlpItemSectionBinding
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue
import com.zennetec.sdk.rest.models.clp.sections.AlpItemSectionModel
import com.zennetec.support.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The page of an item-sections (SELREVAN) document: each section as the home page shows an item
 * section, titled by its "see all", with the items its view model fills in. A tap runs the item's
 * action; "see all" opens the section's document.
 */
class SelreVanFragment : DaggerFragment(), ActionListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SelreVanViewModel
    private val adapter = SectionsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        return list
    }

    /**
     * The adapter is a field that outlives the view; clearing it here lets the destroyed
     * RecyclerView go while the adapter waits for the next view.
     */
    override fun onDestroyView() {
        (view as? RecyclerView)?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model and its loaded template survive the view
        // being recreated.
        viewModel = ViewModelProvider(this, viewModelFactory)[SelreVanViewModel::class.java]
        viewModel.attachView(this, tag)
        // Set again on every view creation, even when the document is already loaded.
        viewModel.actionManager.setParamState(null, ParamValue.unwrapParcelList(requireArguments().getParcelable(ARG_PARAMS)),
            requireArguments().getString(ARG_CONTEXT))
        // Observed with the view's lifecycle, so the observer ends with the view and each new view
        // subscribes once.
        viewModel.getSectionsLiveData().observe(viewLifecycleOwner) { adapter.setSections(it) }
        // Null only before the first successful load. A document id missing from the arguments is
        // passed as an empty string.
        if (viewModel.currentTemplate() == null) {
            val args = requireArguments()
            viewModel.openDocument(args.getString(ARG_DOCUMENT_ID).orEmpty(), null,
                ParamValue.unwrapParcelList(args.getParcelable(ARG_PARAMS)), null, null, null,
                args.getString(ARG_CONTEXT))
        }
    }

    override fun onActionSelected(action: ActionModel) {
        viewModel.executeAction(action, viewModel.documentId)
    }

    private inner class SectionsAdapter : RecyclerView.Adapter<ItemSectionViewHolder>() {
        private var sections: List<AlpItemSectionModel> = emptyList()

        fun setSections(sections: List<AlpItemSectionModel>) {
            // Only sections whose shouldHide() is exactly true are dropped, and null counts as
            // shown. The whole list is rebound because filtering can shift positions.
            this.sections = sections.filter { it.shouldHide() != true }
            notifyDataSetChanged()
        }

        /**
         * Passes the fragment in as the item action listener and routes the section's redirect to
         * the view model.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemSectionViewHolder(
            AlpItemSectionBinding(null, LayoutInflater.from(parent.context).inflate(R.layout.alp_item_section, parent, false)),
            this@SelreVanFragment
        ) { viewModel.redirect(it) }

        override fun onBindViewHolder(holder: ItemSectionViewHolder, position: Int) {
            val section = sections[position]
            holder.bind(section.seeAllRedirection?.title, section, false)
        }

        override fun getItemCount(): Int = sections.size
    }

    /** Its arguments are set by the form screen (FormPagerAdapter). */
    companion object {
        private const val ARG_DOCUMENT_ID = "DOCUMENT_ID"
        private const val ARG_PARAMS = "DOCUMENT_PARAMS"
        private const val ARG_CONTEXT = "DOCUMENT_CONTEXT"
    }
}
