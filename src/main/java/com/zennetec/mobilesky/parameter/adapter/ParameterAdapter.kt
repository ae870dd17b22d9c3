/*
 * Binds each visible input of a page section to a row showing its label, its value, and an error
 * line when the view model marks it invalid. A row's value comes first from the view model's page
 * cache, then from its committed input values, then from the map passed to updateInputs. Typed
 * text goes into that page cache and reports validity to the page listener. Other taps go to the
 * listener as clicks, value changes or attachment requests, so the adapter writes to the view
 * model only through the cache.
 */
package com.zennetec.mobilesky.parameter.adapter

import adapter.ParameterPageAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Choice
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.InputType
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.asReferenceListSelectionList
import com.zennetec.support.R

/**
 * The inputs of a section of a parameter page, with their values. Text and number inputs are typed
 * in place (kept for the page as they are typed); an attachment input offers the camera, the
 * gallery and the files; a yes/no input flips on a tap; a tap on any other input opens its editor.
 */
class ParameterAdapter(
    private val viewModel: ParameterViewModel?,
    private val listener: ParameterPageAdapter.Listener?,
) : RecyclerView.Adapter<ParameterAdapter.InputViewHolder>() {

    private var inputs: List<Input> = emptyList()
    private var values: Map<String, Any?> = emptyMap()

    /** Shows the inputs of the section that are visible, with the given values by input name. */
    fun updateInputs(visibleInputs: List<Input>, sectionInputs: List<Input?>, values: Map<String, Any?>) {
        // Keeps the section's order, dropping null entries and any input not among the visible
        // ones.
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
        val name = input.name.orEmpty()
        holder.binding.label.text = input.label
        // The cache wins over committed values, which win over the given map, so an edit typed on
        // this page shows even before commitCurrentPage copies it into inputValues.
        val value = viewModel?.pageInputCache?.get(name) ?: viewModel?.inputValues?.get(name) ?: values[name]
        // && binds tighter than ||, so this reads as (inline string or number) and not read-only.
        // A string whose inline attribute is absent counts as inline, while one with inline false
        // opens its editor instead.
        val typedInPlace = (input.type == InputType.STRING && input.attributes?.inline != false ||
            input.type == InputType.NUMBER) && !input.readOnly
        holder.binding.inputField.visibility = if (typedInPlace) View.VISIBLE else View.GONE
        holder.binding.valueText.visibility = if (typedInPlace) View.GONE else View.VISIBLE
        val invalid = viewModel?.inputValidity?.get(name) == false
        holder.binding.errorText.visibility = if (invalid) View.VISIBLE else View.GONE
        InputViewHolder.updateValue(holder, input, displayValue(input, value))
        if (typedInPlace) {
            val queryListener = InputQueryListener(input, holder)
            // The old listener is removed before setQuery so that a recycled row does not write
            // this value into the cache entry of the input it showed before.
            holder.binding.inputField.setOnQueryTextListener(null)
            holder.binding.inputField.setIconifiedByDefault(false)
            holder.binding.inputField.setQuery(value?.toString(), false)
            holder.binding.inputField.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean = queryListener.onQueryTextSubmit(query)
                override fun onQueryTextChange(newText: String): Boolean {
                    queryListener.onQueryTextChange(newText)
                    viewModel?.pageInputCache?.put(name, newText)
                    // Valid unless the input is mandatory and the text is blank, so a mandatory
                    // input typed as "  " reports false.
                    listener?.onInputValidityChanged(input, !input.mandatory || newText.isNotBlank())
                    return false
                }
            })
            holder.itemView.setOnClickListener(null)
        } else {
            holder.itemView.setOnClickListener {
                when {
                    input.readOnly -> listener?.onInputClicked(input)
                    input.type == InputType.ATTACHMENT -> chooseAttachment(holder.itemView, input)
                    // value is the one read at bind time, so a tap on a row showing true sends
                    // false, and anything else (null included) sends true; the row is then
                    // rebound.
                    input.type == InputType.BOOLEAN -> listener?.onInputValueChanged(input, value != true)
                        .also { notifyItemChanged(holder.bindingAdapterPosition) }
                    else -> listener?.onInputClicked(input)
                }
            }
        }
    }

    /** The camera, the gallery or the files, for the file of an attachment input. */
    private fun chooseAttachment(view: View, input: Input) {
        // An input without a name opens no dialog.
        val name = input.name ?: return
        val context = view.context
        val options = arrayOf(
            context.getString(R.string.action_take_photo),
            context.getString(R.string.action_open_gallery),
            context.getString(R.string.action_attach_file)
        )
        AlertDialog.Builder(context)
            .setTitle(input.label)
            .setItems(options) { _, which ->
                when (which) {
                    // The indices follow the order of options above, so reordering that array
                    // changes which request is sent.
                    0 -> listener?.onPhotoRequested(name)
                    1 -> listener?.onImageRequested(name)
                    else -> listener?.onAttachmentRequested(name)
                }
            }
            .show()
    }

    /** A value as the row shows it: the labels of choices, the display values of references and custom map places. */
    private fun displayValue(input: Input, value: Any?): String? = when {
        value == null -> null
        input.type == InputType.CHOICE -> {
            // Values are compared as strings, and labels follow orderedChoices rather than the
            // stored order: ["b", "a"] with choices a→A and b→B shows "A, B".
            val chosen = if (value is Collection<*>) value.map { it.toString() } else listOf(value.toString())
            input.orderedChoices.filter { it.value in chosen }.joinToString(", ") { it.label.orEmpty() }
        }
        // A value that is not a list shows nothing, and an item that is not a Choice shows as an
        // empty label.
        input.type == InputType.RANKING -> (value as? List<*>)?.joinToString(", ") { (it as? Choice)?.label.orEmpty() }
        // Falls back to the plain string when the value yields no reference selection list.
        input.type == InputType.REFERENCE || input.type == InputType.CUSTOM_MAP -> value.asReferenceListSelectionList()?.joinToString(", ") { it.displayValue.orEmpty() }
            ?: value.toString()
        else -> value.toString()
    }

    override fun getItemCount() = inputs.size

    /** The views of an input row. */
    class InputRowBinding(val root: View) {
        /**
         * requireViewById throws if the layout lacks the id, so a changed row layout fails as soon
         * as the row is created.
         */
        val label: TextView = ViewCompat.requireViewById(root, R.id.input_label)
        val inputField: SearchView = ViewCompat.requireViewById(root, R.id.input_field)
        val valueText: TextView = ViewCompat.requireViewById(root, R.id.input_value)
        val errorText: TextView = ViewCompat.requireViewById(root, R.id.input_error)
    }

    class InputViewHolder(val binding: InputRowBinding, val viewModel: ParameterViewModel?) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            /** Shows the value of the input in its row; null shows it empty. */
            @JvmStatic
            fun updateValue(holder: InputViewHolder, input: Input, value: String?) {
                holder.binding.valueText.text = value.orEmpty()
                // Null parts are dropped, so a label "Name" with no value reads "Name".
                holder.binding.root.contentDescription = listOfNotNull(input.label, value).joinToString(", ")
            }
        }
    }
}
