package com.zennetec.mobilesky.parameter.adapter

import com.zennetec.mobilesky.parameter.adapter.ParameterAdapter.InputViewHolder
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import app.search.SearchViewListener

class InputQueryListener internal constructor(
    private val input: Input,
    private val holder: InputViewHolder
) : SearchViewListener {

    /**
     * A blank query, empty or whitespace only, clears the stored value rather than saving it.
     */
    override fun onQueryTextSubmit(query: CharSequence): Boolean {
        val queryString = query.toString()

        if (queryString.isNotBlank()) {
            // Values are keyed by input name, as the document's parameter data keys them. An
            // input without a name only updates its view, and nothing is stored.
            input.name?.let {
                holder.viewModel?.inputValues?.put(it, queryString)
            }
            InputViewHolder.updateValue(holder, input, queryString)
        } else {
            input.name?.let {
                holder.viewModel?.inputValues?.remove(it)
            }
            InputViewHolder.updateValue(holder, input, null)
        }

        // Focus is cleared after every submit, blank or not.
        holder.binding.inputField.clearFocus()
        return true
    }

    override fun onQueryTextChange(query: CharSequence) {
    }
}
