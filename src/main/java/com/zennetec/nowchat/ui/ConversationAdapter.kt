/*
 * Binds the conversation list, which arrives newest first, to three row layouts chosen by message
 * type. Rows for a typing indicator or a separator are inflated and left as they are. Message rows
 * are rebuilt on each bind from the item's JSON: the agent's text, then the choices if the prompt
 * awaits an answer, then the user's answer. A tap on a choice goes through uiInteractionHandler
 * and then the callback given to submitListWithOnClickCallback.
 */
package com.zennetec.nowchat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.nowchat.databinding.CellTopicBinding
import com.zennetec.nowchat.databinding.InlineControlClientMesssageBinding
import com.zennetec.nowchat.databinding.InlineControlContainerBinding
import com.zennetec.nowchat.databinding.InlineControlSeparatorBinding
import com.zennetec.nowchat.databinding.InlineControlServerMessageBinding
import com.zennetec.nowchat.databinding.InlineControlTypingIndicatorBinding
import com.zennetec.nowchat.network.MessageType
import com.zennetec.nowchat.repo.ConversationItem
import com.zennetec.nowchat.repo.ResponseDeliveredStatus
import com.zennetec.nowchat.ui.models.InlineViewModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * The conversation, newest item first: each message with the user's answer under it, a typing
 * indicator while the agent works and separators between conversations.
 */
class ConversationAdapter(
    private val uiInteractionHandler: UIInteractionHandler,
) : ListAdapter<InlineViewModel, ConversationAdapter.ItemViewHolder>(DIFF) {
    /**
     * Does nothing until submitListWithOnClickCallback sets it. Row listeners read this field when
     * tapped, so they use the latest callback, not the one set when they were bound.
     */
    private var onControlClick: () -> Unit = {}

    /** Shows the list; a tap on the prompt waiting for the user's answer calls [onClick]. */
    fun submitListWithOnClickCallback(list: List<InlineViewModel>?, onClick: () -> Unit) {
        onControlClick = onClick
        submitList(list)
    }

    /**
     * START_SPINNER gets the typing indicator and SEPARATOR gets a separator line; every other
     * type is a message row.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position).conversationItem.type) {
        MessageType.START_SPINNER -> TYPE_TYPING
        MessageType.SEPARATOR -> TYPE_SEPARATOR
        else -> TYPE_MESSAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = when (viewType) {
            TYPE_TYPING -> InlineControlTypingIndicatorBinding.inflate(inflater, parent, false).root
            TYPE_SEPARATOR -> InlineControlSeparatorBinding.inflate(inflater, parent, false).root
            else -> InlineControlContainerBinding.inflate(inflater, parent, false).root
        }
        // The holder keeps only the root view; onBindViewHolder binds it again to the container
        // layout.
        return ItemViewHolder(root)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Typing and separator rows have nothing to bind.
        if (getItemViewType(position) != TYPE_MESSAGE) return
        val item = getItem(position).conversationItem
        // bind() fits this holder, since every TYPE_MESSAGE holder was inflated from the container
        // layout.
        val binding = InlineControlContainerBinding.bind(holder.itemView)
        val container = binding.inlineControlContainer
        val inflater = LayoutInflater.from(container.context)
        // Holders are recycled, so views added for an earlier item must go before this item's
        // views are added.
        container.removeAllViews()
        messageText(item)?.let { text ->
            InlineControlServerMessageBinding.inflate(inflater, container, true).textView.text = text
        }
        if (item.responseDeliveredStatus == ResponseDeliveredStatus.AWAITING_USER_RESPONSE) {
            // The prompt's choices, one row each; a tap answers the prompt with it.
            UIInteractionHandler.options(item).forEach { option ->
                val row = CellTopicBinding.inflate(inflater, container, true)
                row.topicTitleTextView.text = option.label
                row.root.setOnClickListener {
                    // The answer is sent first, then the screen's callback runs.
                    uiInteractionHandler.answer(item, option)
                    onControlClick()
                }
            }
        }
        responseText(item)?.let { text ->
            InlineControlClientMesssageBinding.inflate(inflater, container, true).textView.text = text
        }
        // Set to null otherwise, so a recycled row does not keep a listener from an earlier prompt
        // that awaited an answer.
        holder.itemView.setOnClickListener(
            if (item.responseDeliveredStatus == ResponseDeliveredStatus.AWAITING_USER_RESPONSE) {
                View.OnClickListener { onControlClick() }
            } else {
                null
            }
        )
    }

    /** The agent's text: the message's own text, else its rich control's label or value. */
    private fun messageText(item: ConversationItem): String? {
        // Fallback order: the item's text, then a non-empty rich control label, then a string
        // value (other value types are skipped), then the data's own text. Malformed messageData
        // makes JSONObject throw a JSONException.
        item.text?.let { return it }
        val data = item.messageData?.let { JSONObject(it) } ?: return null
        val control = data.optJSONObject("richControl")
        return control?.optString("label")?.takeIf { it.isNotEmpty() }
            ?: (control?.opt("value") as? String)
            ?: data.optString("text").takeIf { it.isNotEmpty() }
    }

    /** The user's answer, saved as one option or a list of them ({"label": .., "value": ..}). */
    private fun responseText(item: ConversationItem): String? {
        // A leading "[" means a list of options. Anything else is parsed as one object and wrapped
        // in an array, so both forms go through the same loop.
        val response = item.responseData?.trim() ?: return null
        val options = if (response.startsWith("[")) JSONArray(response) else JSONArray().put(JSONObject(response))
        // Each option gives its non-empty label, else its value as a string. For example
        // [{"value":3},{"label":"No"}] gives "3, No". Options with neither give nothing, and an
        // empty result becomes null, so no answer bubble is added.
        return (0 until options.length()).mapNotNull { index ->
            options.optJSONObject(index)?.let { option ->
                option.optString("label").takeIf { it.isNotEmpty() } ?: option.opt("value")?.toString()
            }
        }.joinToString(", ").takeIf { it.isNotEmpty() }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TYPE_MESSAGE = 0
        private const val TYPE_TYPING = 1
        private const val TYPE_SEPARATOR = 2

        /**
         * Rows match by message id. Contents are compared by InlineViewModel's data-class
         * equality, so an item replaced under the same id with a new answer or status is rebound.
         */
        private val DIFF = object : DiffUtil.ItemCallback<InlineViewModel>() {
            override fun areItemsTheSame(oldItem: InlineViewModel, newItem: InlineViewModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: InlineViewModel, newItem: InlineViewModel) = oldItem == newItem
        }
    }
}
