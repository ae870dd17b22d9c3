/*
 * Adapter for the list of topics suggested as the user types. setItems replaces the whole list and
 * rebinds every row. Each row shows one topic's name, and a tap hands that topic to the current
 * listener.
 */
package com.zennetec.nowchat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.nowchat.databinding.CellTopicBinding
import com.zennetec.nowchat.repo.TopicRepo

/** The topics suggested while the user types; a tap picks one. */
class InlineTopicPickerListAdapter : RecyclerView.Adapter<InlineTopicPickerListAdapter.TopicViewHolder>() {
    private var items: List<TopicRepo.Topic> = emptyList()
    /**
     * Does nothing until set. Rows call the field when tapped, so a listener set later also
     * applies to rows already bound.
     */
    private var topicSelectedListener: (TopicRepo.Topic) -> Unit = {}

    fun setItems(items: List<TopicRepo.Topic>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setTopicSelectedListener(listener: (TopicRepo.Topic) -> Unit) {
        topicSelectedListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TopicViewHolder(CellTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val topic = items[position]
        // topicName may be null, which leaves the row without text.
        holder.binding.topicTitleTextView.text = topic.topicName
        holder.binding.root.setOnClickListener { topicSelectedListener(topic) }
    }

    override fun getItemCount() = items.size

    class TopicViewHolder(val binding: CellTopicBinding) : RecyclerView.ViewHolder(binding.root)
}
