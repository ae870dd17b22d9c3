/*
 * setDialogContent stores the title, message, button texts and style in the fragment's arguments.
 * onCreateDialog reads them back into an AlertDialog built with that style, adding only the parts
 * whose text is non-null. Both buttons report to this fragment; onClick forwards to onButtonClick,
 * whose default routes to overridable positive and negative handlers that only dismiss.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * An alert dialog whose texts and style live in its arguments, so it survives recreation.
 * Subclasses react to the buttons; by default the positive and negative buttons are told apart
 * in onButtonClick.
 */
open class BaseDialog : DialogFragment(), DialogInterface.OnClickListener {

    /**
     * Call this before the fragment is shown. Each call replaces the whole bundle, so all five
     * values from an earlier call are dropped.
     */
    fun setDialogContent(
        title: String?,
        message: String?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        @StyleRes style: Int
    ) {
        arguments = Bundle().apply {
            putString(ARG_TITLE, title)
            putString(ARG_MESSAGE, message)
            putString(ARG_POSITIVE, positiveButtonText)
            putString(ARG_NEGATIVE, negativeButtonText)
            putInt(ARG_STYLE, style)
        }
    }

    /**
     * Same as setDialogContent under another name.
     */
    fun configure(title: String?, message: String?, positiveText: String?, negativeText: String?, @StyleRes themeId: Int) =
        setDialogContent(title, message, positiveText, negativeText, themeId)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        // An absent style reads as 0, which AlertDialog.Builder treats as the context's default
        // alert dialog theme.
        val builder = AlertDialog.Builder(requireContext(), args.getInt(ARG_STYLE))
        args.getString(ARG_TITLE)?.let { builder.setTitle(it) }
        args.getString(ARG_MESSAGE)?.let { builder.setMessage(it) }
        // A button without a text is left out.
        args.getString(ARG_POSITIVE)?.let { builder.setPositiveButton(it, this) }
        args.getString(ARG_NEGATIVE)?.let { builder.setNegativeButton(it, this) }
        return builder.create()
    }

    /** Whether a positive button text was given. */
    protected fun hasPositiveButton(): Boolean = arguments?.getString(ARG_POSITIVE) != null

    override fun onClick(dialog: DialogInterface, which: Int) {
        onButtonClick(dialog, which)
    }

    open fun onButtonClick(dialog: DialogInterface, which: Int) {
        // Any other button value, such as neutral, does nothing here.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> onPositiveButtonClicked(dialog, which)
            DialogInterface.BUTTON_NEGATIVE -> onNegativeButtonClicked(dialog, which)
        }
    }

    open fun onPositiveButtonClicked(dialog: DialogInterface, which: Int) {
        dismiss()
    }

    open fun onNegativeButtonClicked(dialogInterface: DialogInterface?, which: Int) {
        dismiss()
    }

    private companion object {
        const val ARG_TITLE = "base_dialog_title"
        const val ARG_MESSAGE = "base_dialog_message"
        const val ARG_POSITIVE = "base_dialog_positive"
        const val ARG_NEGATIVE = "base_dialog_negative"
        const val ARG_STYLE = "base_dialog_style"
    }
}
