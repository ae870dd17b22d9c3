/*
 * Shows a fixed feedback prompt whose message and button labels come from string resources and
 * which has no title. Each button press goes to a listener and then closes the dialog. Callers
 * build it with newInstance, must call setListener before any button can be pressed, and then show
 * it.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.zennetec.support.R

class FeedbackDialog : BaseDialog() {

    interface FeedbackListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    /**
     * Must be set before a click, because a press with no listener set throws while the property
     * is still uninitialized.
     */
    private lateinit var listener: FeedbackListener

    companion object {
        fun newInstance(context: Context) = FeedbackDialog().apply {
            setDialogContent(
                null,
                message = context.getString(R.string.app_feedback_popup_message),
                positiveButtonText = context.getString(R.string.app_feedback_popup_positive_btn_text),
                negativeButtonText = context.getString(R.string.app_feedback_popup_negative_btn_text),
                R.style.AppFeedbackDialog
            )
        }
    }

    override fun onPositiveButtonClicked(dialog: DialogInterface, which: Int) {
        listener.onPositiveClick()
        dismiss()
    }

    override fun onNegativeButtonClicked(dialogInterface: DialogInterface?, which: Int) {
        listener.onNegativeClick()
        dismiss()
    }

    fun setListener(listener: FeedbackListener) {
        this.listener = listener
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}
