/*
 * Turns a screen alert model into a dialog. The model's name and message become its title and
 * text, and the titles of its primary and dismiss buttons become the button labels. Button presses
 * go to an optional listener and then close the dialog.
 */
package app.dialog

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.zennetec.sdk.rest.models.application.report.documents.templates.ScreenAlertModel
import com.zennetec.support.R

class ScreenAlertDialog : BaseDialog() {

    interface ScreenAlertListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    /**
     * Nullable, so a dialog with no listener still closes on either button.
     */
    private var listener: ScreenAlertListener? = null

    companion object {

        @JvmStatic
        fun create(screenAlertModel: ScreenAlertModel): ScreenAlertDialog {
            return ScreenAlertDialog().apply {
                setDialogContent(
                    title = screenAlertModel.name,
                    message = screenAlertModel.message,
                    positiveButtonText = screenAlertModel.primaryButton?.title,
                    negativeButtonText = screenAlertModel.dismissButton?.title,
                    style = R.style.AppFeedbackDialog
                )
            }
        }
    }

    fun setListener(listener: ScreenAlertListener?) {
        this.listener = listener
    }

    override fun onPositiveButtonClicked(dialog: DialogInterface, which: Int) {
        listener?.onPositiveClick()
        dismiss()
    }

    override fun onNegativeButtonClicked(dialogInterface: DialogInterface?, which: Int) {
        listener?.onNegativeClick()
        dismiss()
    }

    /**
     * Commits while allowing state loss, so showing it after the host has saved its state does not
     * throw, but the dialog may be lost if that state is restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val fragmentTransaction = manager.beginTransaction().also {
            it.add(this, tag)
        }

        fragmentTransaction.commitAllowingStateLoss()
    }
}
