package com.zennetec.mobilesky.ui.search.autocomplete

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.features.PerformanceTraceRepository
import dagger.android.support.DaggerFragment
import globalsearch.SearchInputListener
import globalsearch.Suggestions
import com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel

/**
 * The autocomplete list of global search (older search API): the terms suggested for the typed
 * query, with the query shown in bold. Picking one searches for it.
 */
class GlobalSearchAutoCompleteFragment : DaggerFragment() {

    lateinit var viewModel: GlobalSearchResultsViewModel
    lateinit var performanceTraceRepository: PerformanceTraceRepository
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var appId: String? = null
    private var currentQuery: String = ""
    private var terms: List<String> = emptyList()
    private val adapter = TermsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@GlobalSearchAutoCompleteFragment.adapter
        }

    /** The application the suggestions are scoped to; null for all. */
    fun setAppId(appId: String?) {
        this.appId = appId
    }

    fun updateSuggestions(suggestions: Suggestions) {
        terms = suggestions.getTerms()
        adapter.notifyDataSetChanged()
    }

    fun updateSearchTerm(term: String) {
        setCurrentQuery(term)
    }

    fun setCurrentQuery(query: String) {
        currentQuery = query
        adapter.notifyDataSetChanged()
    }

    private fun highlight(term: String): CharSequence {
        val start = term.indexOf(currentQuery, ignoreCase = true)
        if (currentQuery.isEmpty() || start < 0) return term
        return SpannableString(term).apply {
            setSpan(StyleSpan(Typeface.BOLD), start, start + currentQuery.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private inner class TermsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val term = terms[position]
            (holder.itemView as TextView).text = highlight(term)
            holder.itemView.setOnClickListener {
                (parentFragment as? SearchInputListener)?.onSearchTermSelected(term)
            }
        }

        override fun getItemCount() = terms.size
    }
}
