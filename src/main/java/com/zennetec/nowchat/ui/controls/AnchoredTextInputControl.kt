package com.zennetec.nowchat.ui.controls

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.zennetec.nowchat.databinding.ControlTextInputBinding
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The text field anchored under the conversation, with a button that switches to voice input and
 * a toggle that shows masked (password) text.
 */
class AnchoredTextInputControl {
    /** The text typed so far, and whether it was sent or is still being typed (searched). */
    data class TextInputControlResult(val text: String, val submitted: Boolean, val isSearching: Boolean)

    enum class TextInputStatus {
        DEFAULT,
        VOICE
    }

    private lateinit var binding: ControlTextInputBinding
    private val inputModes = PublishSubject.create<TextInputStatus>()
    private var status = TextInputStatus.DEFAULT

    /** Tells of each switch between typing and voice input. */
    val inputModeChanged: Observable<TextInputStatus> = inputModes

    val inputModeChangeButton: View
        get() = binding.changeInputModeButton

    /** Adds the field to the container; the returned stream tells of each change and each send. */
    fun configure(container: ViewGroup): Observable<TextInputControlResult> {
        binding = ControlTextInputBinding.inflate(LayoutInflater.from(container.context), container, false)
        container.addView(binding.root)
        binding.changeInputModeButton.setOnClickListener {
            status = if (status == TextInputStatus.DEFAULT) TextInputStatus.VOICE else TextInputStatus.DEFAULT
            inputModes.onNext(status)
        }
        binding.passwordToggle.setOnCheckedChangeListener { _, shown -> setMasked(!shown) }
        return Observable.create { emitter ->
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    emitter.onNext(TextInputControlResult(s?.toString().orEmpty(), false, true))
                }
            }
            binding.editText.addTextChangedListener(watcher)
            binding.editText.setOnEditorActionListener { view, actionId, _ ->
                val send = actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                if (send) {
                    emitter.onNext(TextInputControlResult(view.text?.toString().orEmpty(), true, false))
                }
                send
            }
            emitter.setCancellable { binding.editText.removeTextChangedListener(watcher) }
        }
    }

    fun clear() {
        binding.editText.text?.clear()
    }

    fun updateTextInputVisibility(visible: Boolean) {
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the mask toggle, and masks the text, while the agent asks for a secret. */
    fun updateTextMaskVisibility(visible: Boolean) {
        binding.passwordToggle.visibility = if (visible) View.VISIBLE else View.GONE
        binding.passwordToggle.isChecked = false
        setMasked(visible)
    }

    /** Puts the control back in typing mode without telling [inputModeChanged]. */
    fun showVoiceModeIsNotActive() {
        status = TextInputStatus.DEFAULT
    }

    private fun setMasked(masked: Boolean) {
        binding.editText.inputType = if (masked) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT
        }
    }
}
