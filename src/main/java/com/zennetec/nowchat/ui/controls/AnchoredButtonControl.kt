package com.zennetec.nowchat.ui.controls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zennetec.nowchat.databinding.AnchoredButtonLayoutBinding

/** A button anchored under the conversation (such as "Start new conversation"). */
class AnchoredButtonControl {
    private var binding: AnchoredButtonLayoutBinding? = null
    private val clicks = MutableLiveData<Unit>()
    private var singleClick = false
    private var clicked = false

    /**
     * Adds the hidden button to the container; the returned LiveData tells of each click. With
     * [singleClick] only the first click counts until [resetClicked].
     */
    fun configure(container: ViewGroup, label: String, singleClick: Boolean): LiveData<Unit> {
        this.singleClick = singleClick
        val binding = AnchoredButtonLayoutBinding.inflate(LayoutInflater.from(container.context), container, false)
        binding.anchoredButton.text = label
        binding.anchoredButton.setOnClickListener {
            if (!this.singleClick || !clicked) {
                clicked = true
                clicks.value = Unit
            }
        }
        binding.root.visibility = View.GONE
        container.addView(binding.root)
        this.binding = binding
        return clicks
    }

    fun performClick() {
        binding?.anchoredButton?.performClick()
    }

    fun updateVisibility(visible: Boolean) {
        binding?.root?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun resetClicked() {
        clicked = false
    }
}
