/*
 * Shows one transaction's performance detail, unwrapped from the fragment arguments, as a colored
 * timeline above a list of rows. onCreateView inflates the binding and returns the bare layout
 * when there is no detail. Otherwise it builds a TransactionDetailModel and hands it to the
 * binding, the timeline and a RecyclerView adapter. The network, server and web phases draw on one
 * lazily resolved color map, so the colors bound to the layout match the timeline sections.
 */
package com.zennetec.mobilesky.ui.debug

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FragmentDebugDrawerTransactionDetailBinding
import com.zennetec.mobilesky.performance.TransactionDetail
import com.zennetec.mobilesky.ui.core.views.TimelineView
import com.zennetec.sdk.EnvironmentSettings
import com.zennetec.support.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import adapters.TransactionRowAdapter
import org.parceler.Parcels
import models.TransactionDetailModel

class DebugDrawerTransactionDetailFragment : DaggerFragment() {

    @Inject
    lateinit var apiVersion: EnvironmentSettings

    /**
     * Unwrapped afresh on each read from the Parceler-wrapped parcelable stored under
     * TRANSACTION_DETAIL_KEY; it is null when the arguments or that entry are missing.
     */
    private val detail : TransactionDetail?
        get() = Parcels.unwrap(arguments?.getParcelable(TRANSACTION_DETAIL_KEY))

    /**
     * Lazy because requireContext() throws while the fragment is detached; the map is first read
     * in bindColors during onCreateView, when a context exists.
     */
    private val colorMap by lazy {
        mapOf(
                COLOR_KEY_NETWORK to ContextCompat.getColor(requireContext(), R.color.debug_drawer_network_color),
                COLOR_KEY_SERVER to ContextCompat.getColor(requireContext(), R.color.debug_drawer_server_color),
                COLOR_KEY_WEB to ContextCompat.getColor(requireContext(), R.color.debug_drawer_web_color))
    }
    private lateinit var binding: FragmentDebugDrawerTransactionDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_debug_drawer_transaction_detail, container, false)
        // Without a detail the layout is returned unbound: no model, colors, timeline or list are
        // set.
        val nullSafeDetail = detail ?: return binding.root

        val model = TransactionDetailModel(resources, nullSafeDetail, apiVersion)
        bindColors(model)
        setupTimeline(model)
        setupList(model)
        return binding.root
    }

    private fun bindColors(model: TransactionDetailModel) {
        binding.model = model
        // The white fallback applies only to an absent key, and colorMap holds all three keys, so
        // these lookups return the resource colors.
        binding.networkColor = colorMap.getOrElse(COLOR_KEY_NETWORK) { Color.WHITE }
        binding.serverColor = colorMap.getOrElse(COLOR_KEY_SERVER) { Color.WHITE }
        binding.webColor = colorMap.getOrElse(COLOR_KEY_WEB) { Color.WHITE }
    }

    private fun setupList(model: TransactionDetailModel) {
        binding.recyclerView.adapter = TransactionRowAdapter(model, apiVersion)
        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        val itemDecoration = DividerItemDecoration(context, linearLayoutManager.orientation)
        // Replaces the default divider drawable; the divider's orientation follows the layout
        // manager's, which is vertical by default.
        itemDecoration.setDrawable(resources.getDrawable(R.drawable.shape_simple_line_divider, null))
        binding.recyclerView.addItemDecoration(itemDecoration)
    }

    private fun setupTimeline(model: TransactionDetailModel){
        // Sections are added in network, server, web order and only for non-null times. For
        // example, networkTime 120, serverTime null and webTime 80 give two sections: network 120,
        // then web 80.
        binding.timeline.setTimelineViewSections(arrayListOf<TimelineView.Section>()
                .apply {
                    model.networkTime?.let {
                        add(TimelineView.Section(colorMap[COLOR_KEY_NETWORK] ?: Color.WHITE, it.toLong()))
                    }
                    model.serverTime?.let {
                        add(TimelineView.Section(colorMap[COLOR_KEY_SERVER] ?: Color.WHITE, it.toLong()))
                    }
                    model.webTime?.let {
                        add(TimelineView.Section(colorMap[COLOR_KEY_WEB] ?: Color.WHITE, it.toLong()))
                    }
                })
        // Replays the left-to-right reveal each time the view is created.
        binding.timeline.startAnimation(AnimationUtils.loadAnimation(context?.applicationContext, R.anim.reveal_left_to_right))
    }

    companion object{
        /**
         * The argument key that callers must use when passing the detail; the three color keys are
         * used only for lookups in colorMap.
         */
        const val TRANSACTION_DETAIL_KEY = "transaction_detail_extra"
        const val COLOR_KEY_NETWORK = "color_key_network"
        const val COLOR_KEY_SERVER = "color_key_server"
        const val COLOR_KEY_WEB = "color_key_web"
    }
}
