/*
 * Base for the deep-link error dialogs: subclasses override the title, message and button hooks,
 * and buildDialog adds only the parts whose text is non-null. The outcome travels back through
 * resultBundle. onCreateDialog seeds it with ON_CANCELLED, a button listener may then overwrite
 * it, and onDismiss publishes it on the activity's fragment manager under
 * deep_link_error_request_key. A dismissal without a click therefore reports cancellation.
 */
package app.deeplink

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zennetec.mobilesky.deeplink.DeepLinkError

abstract class BaseDeepLinkErrorDialog : DialogFragment() {

    /**
     * Created in onCreateDialog. Reading it earlier throws, so listeners and onDismiss depend on
     * the dialog having been built first.
     */
    lateinit var resultBundle: Bundle

    open fun getTitle(): CharSequence? = null

    open fun getMessage(): CharSequence? = null

    open fun getPositiveText(): CharSequence? = null

    open fun getPositiveListener(): DialogInterface.OnClickListener? = null

    open fun getNegativeText(): CharSequence? = null

    open fun getNegativeListener(): DialogInterface.OnClickListener? = null

    open fun getNeutralText(): CharSequence? = null

    open fun getNeutralListener(): DialogInterface.OnClickListener? = null

    open fun buildDialog(): AlertDialog.Builder {
        return AlertDialog.Builder(requireContext()).apply {
            getTitle()?.let {
                setTitle(it)
            }
            getMessage()?.let {
                setMessage(it)
            }
            getPositiveText()?.let {
                setPositiveButton(it, getPositiveListener())
            }
            getNegativeText()?.let {
                setNegativeButton(it, getNegativeListener())
            }
            getNeutralText()?.let {
                setNeutralButton(it, getNeutralListener())
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        // Reset on every dialog creation, so a recreated dialog starts again from the cancelled
        // result.
        resultBundle = bundleOf("error_result_key" to DeepLinkError.ErrorResult.ON_CANCELLED.name)

        return buildDialog().create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity?.supportFragmentManager?.setFragmentResult(
            "deep_link_error_request_key",
            resultBundle
        )
        super.onDismiss(dialog)
    }
}
