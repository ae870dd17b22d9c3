package com.zennetec.mobilesky.parameter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.InputType
import com.zennetec.support.R

/**
 * The inputs of a section of a parameter page, with their values. Text inputs are typed in place
 * (the value is kept when submitted); a tap on any other input opens its editor.
 */
class ParameterAdapter(
    private val viewModel: ParameterViewModel?,
    private val onInputClicked: (Input) -> Unit,
) : RecyclerView.Adapter<ParameterAdapter.InputViewHolder>() {

    private var inputs: List<Input> = emptyList()
    private var values: Map<String, Any?> = emptyMap()

    /** Shows the inputs of the section that are visible, with the given values by input name. */
    fun updateInputs(visibleInputs: List<Input>, sectionInputs: List<Input?>, values: Map<String, Any?>) {
        inputs = sectionInputs.filterNotNull().filter { it in visibleInputs }
        this.values = values
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InputViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_parameter_input, parent, false)
        return InputViewHolder(InputRowBinding(view), viewModel)
    }

    override fun onBindViewHolder(holder: InputViewHolder, position: Int) {
        val input = inputs[position]
        holder.binding.label.text = input.label
        val value = (viewModel?.inputValues?.get(input.name.orEmpty()) ?: values[input.name.orEmpty()])?.toString()
        val typedInPlace = input.type == InputType.STRING && input.attributes?.inline != false && !input.readOnly
        holder.binding.inputField.visibility = if (typedInPlace) View.VISIBLE else View.GONE
        holder.binding.valueText.visibility = if (typedInPlace) View.GONE else View.VISIBLE
        InputViewHolder.updateValue(holder, input, value)
        if (typedInPlace) {
            val listener = InputQueryListener(input, holder)
            holder.binding.inputField.setQuery(value, false)
            holder.binding.inputField.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean = listener.onQueryTextSubmit(query)
                override fun onQueryTextChange(newText: String): Boolean {
                    listener.onQueryTextChange(newText)
                    return false
                }
            })
            holder.itemView.setOnClickListener(null)
        } else {
            holder.itemView.setOnClickListener { onInputClicked(input) }
        }
    }

    override fun getItemCount() = inputs.size

    /** The views of an input row. */
    class InputRowBinding(val root: View) {
        val label: TextView = ViewCompat.requireViewById(root, R.id.input_label)
        val inputField: SearchView = ViewCompat.requireViewById(root, R.id.input_field)
        val valueText: TextView = ViewCompat.requireViewById(root, R.id.input_value)
    }

    class InputViewHolder(val binding: InputRowBinding, val viewModel: ParameterViewModel?) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            /** Shows the value of the input in its row; null shows it empty. */
            @JvmStatic
            fun updateValue(holder: InputViewHolder, input: Input, value: String?) {
                holder.binding.valueText.text = value.orEmpty()
                holder.binding.root.contentDescription = listOfNotNull(input.label, value).joinToString(", ")
            }
        }
    }
}
