/*
 * Shows suggested terms in a plain RecyclerView. updateSuggestions replaces any pending request
 * and fetches terms for the typed query on an IO thread, showTerms swaps them into the adapter,
 * and setCurrentQuery rebinds rows so highlight bolds the query inside each term. Clicking a row
 * passes its term to a parent fragment that implements SearchInputListener.
 */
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
import com.zennetec.sdk.ServiceNowSdk
import dagger.android.support.DaggerFragment
import globalsearch.SearchInputListener
import globalsearch.Suggestions
import com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger

/**
 * The autocomplete list of global search (older search API): the terms suggested for the typed
 * query, with the query shown in bold. Picking one searches for it.
 */
open class GlobalSearchAutoCompleteFragment : DaggerFragment() {

    /**
     * These are lateinit and not assigned here, so reading one before it is set throws.
     */
    lateinit var viewModel: GlobalSearchResultsViewModel
    lateinit var performanceTraceRepository: PerformanceTraceRepository
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var appId: String? = null
    private var currentQuery: String = ""
    private var terms: List<String> = emptyList()
    private val adapter = TermsAdapter()
    /**
     * The single request in flight, disposed before a new one starts so a late answer for older
     * text cannot replace newer terms.
     */
    private var fetch: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@GlobalSearchAutoCompleteFragment.adapter
        }

    /** The application the suggestions are scoped to; null for all. */
    fun setAppId(appId: String?) {
        this.appId = appId
    }

    /** Fetches the terms suggested for the typed text; empty text suggests nothing. */
    fun updateSuggestions(suggestions: Suggestions) {
        fetch?.dispose()
        // Empty text clears the list without a request.
        if (suggestions.query.isEmpty()) {
            showTerms(emptyList())
            return
        }
        // Without a data manager nothing is fetched, and the terms already shown stay.
        val api = ServiceNowSdk.getInstance().dataManager ?: return
        fetch = api.fetchSearchSuggestions(suggestions.query, suggestions.contextId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ suggested -> showTerms(suggested) }, { error -> Logger.e(error) })
    }

    private fun showTerms(suggested: List<String>) {
        terms = suggested
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Disposed so no response arrives after the view is gone.
        fetch?.dispose()
        super.onDestroyView()
    }

    fun updateSearchTerm(term: String) {
        setCurrentQuery(term)
    }

    /**
     * Rebinds every row, since the bold part of each term depends on the query.
     */
    fun setCurrentQuery(query: String) {
        currentQuery = query
        adapter.notifyDataSetChanged()
    }

    private fun highlight(term: String): CharSequence {
        // Finds the first case-insensitive match; for query "net" and term "Network" the span
        // covers 0 to 3.
        val start = term.indexOf(currentQuery, ignoreCase = true)
        // indexOf of an empty query is 0, so the isEmpty check is what keeps an empty span off the
        // text.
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
