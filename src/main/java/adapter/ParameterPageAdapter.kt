package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Page
import com.zennetec.support.R
import custommap.CustomMapViewModel
import javax.inject.Inject

/**
 * The pages of a parameter form, one full-width page per item. Each section of a page lists its
 * visible inputs (label and current value); a tap goes to the listener, which opens the input's
 * editor.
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
        fun onInputAdapterItemCreated(inputAdapterItem: InputAdapterItem)
        fun onInputValidityChanged(input: Input, isValid: Boolean)
        fun onInputClicked(input: Input)
    }

    private var listener: Listener? = null
    private var viewModel: ParameterViewModel? = null
    private var customMapViewModel: CustomMapViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null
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

    class PageViewHolder(val sections: LinearLayout) : RecyclerView.ViewHolder(sections)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val page = LinearLayout(parent.context)
        page.orientation = LinearLayout.VERTICAL
        page.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
        )
        return PageViewHolder(page)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.sections.removeAllViews()
        getItem(position).sections.orEmpty().filterNotNull().forEach { section ->
            val inputs = section.inputs.orEmpty().filterNotNull()
            val inputAdapter = InputAdapter(listener)
            val list = RecyclerView(holder.sections.context)
            list.layoutManager = LinearLayoutManager(holder.sections.context)
            viewPool?.let { list.setRecycledViewPool(it) }
            list.adapter = inputAdapter
            holder.sections.addView(list)
            inputAdapter.updateInputs(inputs.filter { !it.hidden }, inputs, emptyMap())
            listener?.onInputAdapterItemCreated(InputAdapterItem(inputAdapter, inputs))
        }
    }

    /** The inputs of one section: those of its own inputs that are visible, each with its current value. */
    class InputAdapter(private val listener: Listener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var shown: List<Input> = emptyList()
        private var values: Map<String, Any?> = emptyMap()

        fun updateInputs(visible: List<Input>, inputs: List<Input>, values: Map<String, Any?>) {
            shown = inputs.filter { input -> visible.any { it.name == input.name } }
            this.values = values
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.e_search_row, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val input = shown[position]
            (holder.itemView.findViewById<View>(R.id.title) as TextView).text = input.label
            (holder.itemView.findViewById<View>(R.id.subtitle) as TextView).text = values[input.name]?.toString().orEmpty()
            holder.itemView.setOnClickListener { listener?.onInputClicked(input) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Page>() {
            override fun areItemsTheSame(oldItem: Page, newItem: Page) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Page, newItem: Page) = oldItem == newItem
        }
    }
}
