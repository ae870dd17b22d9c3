/*
 * Shows a parameter form as a list of full-size pages, one page per Page item. Each bind clears
 * the page's LinearLayout and adds one nested RecyclerView per non-null section. Each nested list
 * gets a new ParameterAdapter built from whatever view model and listener are attached at that
 * moment, and is fed the section's non-hidden inputs. Every section's adapter and its full input
 * list are then handed to the listener as an InputAdapterItem. The attach calls therefore have to
 * come before the first submitList, because a page bound earlier keeps adapters built with null.
 */
package adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.mobilesky.parameter.adapter.ParameterAdapter
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Page
import custommap.CustomMapViewModel
import javax.inject.Inject

/**
 * The pages of a parameter form, one full-width page per item. Each section of a page lists its
 * visible inputs with their values (ParameterAdapter); what the user does with an input goes to
 * the listener.
 */
class ParameterPageAdapter @Inject constructor() :
    ListAdapter<Page, ParameterPageAdapter.PageViewHolder>(DIFF) {

    /** The parameter screen's side of the pages. */
    interface Listener {
        fun onPhotoRequested(inputName: String)
        fun onImageRequested(inputName: String)
        fun onAttachmentRequested(inputName: String)
        fun onValueReceived(inputName: String?)
        fun onInputValueChanged(input: Input, item: Any?)
        /**
         * Called once for every section of every bind. Rebinding the same page reports new
         * InputAdapterItem objects for the same inputs, and the earlier adapters are no longer on
         * screen.
         */
        fun onInputAdapterItemCreated(inputAdapterItem: InputAdapterItem)
        fun onInputValidityChanged(input: Input, isValid: Boolean)
        fun onInputClicked(input: Input)
    }

    /**
     * Stays null until attachListener is called. A page bound while it is null gets
     * ParameterAdapters with no listener, and onInputAdapterItemCreated is not called for it.
     */
    private var listener: Listener? = null
    /**
     * Read only when a page is bound and passed into each new ParameterAdapter. Attaching a
     * different model later reaches only pages bound after that.
     */
    private var viewModel: ParameterViewModel? = null
    private var customMapViewModel: CustomMapViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Optional pool set on every section's RecyclerView, so input rows can be reused across
     * sections and pages instead of each nested list keeping its own cache.
     */
    private var viewPool: RecyclerView.RecycledViewPool? = null

    fun attachListener(listener: Listener) {
        this.listener = listener
    }

    fun attachViewModel(viewModel: ParameterViewModel) {
        this.viewModel = viewModel
    }

    fun attachCustomMapViewModel(customMapViewModel: CustomMapViewModel) {
        this.customMapViewModel = customMapViewModel
    }

    fun attachLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }

    fun attachViewPool(viewPool: RecyclerView.RecycledViewPool) {
        this.viewPool = viewPool
    }

    /** The adapter position of the page with this id, or null. */
    fun positionOf(pageId: String?): Int? = currentList.indexOfFirst { it.id == pageId }.takeIf { it >= 0 }

    /**
     * The LinearLayout is the item view itself; the section lists are added to it as children
     * during bind.
     */
    class PageViewHolder(val sections: LinearLayout) : RecyclerView.ViewHolder(sections)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        /**
         * Created empty. Its children depend on the page, so they are added in onBindViewHolder
         * and not here.
         */
        val page = LinearLayout(parent.context)
        page.orientation = LinearLayout.VERTICAL
        /**
         * MATCH_PARENT in both directions makes each page fill the whole list viewport, so one
         * page shows at a time.
         */
        page.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
        )
        return PageViewHolder(page)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Holders are recycled between pages. Without this, the previous page's section lists
        // would stay above the new ones.
        holder.sections.removeAllViews()
        // A null sections list gives no sections, and null entries in it are skipped. A page with
        // no sections stays blank.
        getItem(position).sections.orEmpty().filterNotNull().forEach { section ->
            val inputs = section.inputs.orEmpty().filterNotNull()
            // A fresh adapter and RecyclerView are built for each section on every bind; none are
            // reused from an earlier bind of the holder.
            val inputAdapter = ParameterAdapter(viewModel, listener)
            val list = RecyclerView(holder.sections.context)
            list.layoutManager = LinearLayoutManager(holder.sections.context)
            // Without an attached pool, each nested list uses its own default pool.
            viewPool?.let { list.setRecycledViewPool(it) }
            list.adapter = inputAdapter
            holder.sections.addView(list)
            // The adapter gets the visible inputs first and the section's full list second. For
            // example, inputs [a, b (hidden), c] give [a, c] and [a, b, c].
            inputAdapter.updateInputs(inputs.filter { !it.hidden }, inputs, emptyMap())
            // The item carries the full input list, hidden inputs included, not just the ones
            // shown.
            listener?.onInputAdapterItemCreated(InputAdapterItem(inputAdapter, inputs))
        }
    }

    private companion object {
        /**
         * Pages are matched by id. A page with the same id but unequal contents is rebound, which
         * rebuilds all of its section lists and adapters.
         */
        val DIFF = object : DiffUtil.ItemCallback<Page>() {
            override fun areItemsTheSame(oldItem: Page, newItem: Page) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Page, newItem: Page) = oldItem == newItem
        }
    }
}
