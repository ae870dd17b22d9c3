/*
 * Lets the user reorder a parameter's choices and save that order. onViewCreated takes the
 * parameter view model shared through the activity, reads the current input and fills a mutable
 * list, either from a stored ranking or from the input's own order. The nested adapter shows that
 * list, and an ItemTouchHelper moves items in it as rows are dragged, starting only from a row's
 * handle. Done hands a copy of the list to the view model as the input's value and then reports
 * the input by name.
 */
package ranking

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.mobilesky.parameter.adapter.DragStarter
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Choice
import com.zennetec.support.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Modal editor of the current ranking input of a parameter document: the user drags the choices
 * into order by their handles, and Done stores the ordered choices as the input's value.
 */
class ParameterRankingModalFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ParameterViewModel
    private lateinit var touchHelper: ItemTouchHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_parameter_ranking_modal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping the view model to the activity gives every fragment of that activity the same
        // view model instance.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ParameterViewModel::class.java)
        // Without a current input the view stays as inflated, with no label, no rows and no Done
        // action.
        val input = viewModel.currentInput() ?: return
        ViewCompat.requireViewById<TextView>(view, R.id.parameter_ranking_label).text = input.label

        // A stored ranking is shown in its order; without one the choices start in their own order.
        @Suppress("UNCHECKED_CAST")
        val stored = viewModel.savedSelection(input) as? List<Choice>
        // The copy keeps drags from changing the input's own list; a stored value that is not a
        // List falls back to orderedChoices.
        val choices = (stored ?: input.orderedChoices).toMutableList()

        // The lambda reads touchHelper only when it runs, so the adapter can be built before
        // touchHelper is assigned on the next line.
        val adapter = RankingAdapter(choices, DragStarter { touchHelper })
        // Only vertical drags are allowed and the swipe directions are 0, so swiping is off and
        // onSwiped has nothing to do.
        touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                adapter.move(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            // With long-press drag off, a drag starts only through the touch listener on the
            // handle.
            override fun isLongPressDragEnabled() = false
        })
        val list = ViewCompat.requireViewById<RecyclerView>(view, R.id.parameter_ranking_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        touchHelper.attachToRecyclerView(list)

        ViewCompat.requireViewById<Button>(view, R.id.parameter_ranking_done).setOnClickListener {
            // toList passes a snapshot, so later drags do not change the stored value; the value
            // is stored before the input is reported.
            viewModel.updateInputValue(input, choices.toList())
            viewModel.handleValueReceived(input.name)
        }
    }

    private class RankingAdapter(
        private val choices: MutableList<Choice>,
        private val dragListener: ItemDragListener
    ) : RecyclerView.Adapter<RankingAdapter.ChoiceViewHolder>() {

        fun move(from: Int, to: Int) {
            // Removing first and then inserting at the target shifts the rows in between: moving 0
            // to 2 in [A, B, C] gives [B, C, A].
            choices.add(to, choices.removeAt(from))
            notifyItemMoved(from, to)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_parameter_ranking, parent, false)
        )

        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
            holder.label.text = choices[position].label
            // The listener returns false so the touch is not consumed; only the press-down starts
            // a drag.
            holder.handle.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) dragListener.onStartDrag(holder)
                false
            }
        }

        override fun getItemCount() = choices.size

        class ChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val label: TextView = ViewCompat.requireViewById(view, R.id.parameter_ranking_choice)
            val handle: View = ViewCompat.requireViewById(view, R.id.parameter_ranking_handle)
        }
    }

    companion object {
        fun newInstance() = ParameterRankingModalFragment()
    }
}
