/*
 * Builds a BaseDeepLinkErrorDialog whose texts come from string resources and whose positive
 * button requests opening the link externally. newInstance stores the url in the arguments under
 * "arg_key_url", and the click handler reads it back from there.
 */
package app.deeplink

import android.content.DialogInterface
import androidx.core.os.bundleOf
import com.zennetec.mobilesky.deeplink.DeepLinkError
import com.zennetec.support.R

/**
 * A dialog shown when universal links are disabled, offering to view the link on the mobile web instead.
 */
class ErrorDialogFragment : BaseDeepLinkErrorDialog() {
    companion object Factory {
        fun newInstance(url: String): ErrorDialogFragment {
            return ErrorDialogFragment().apply {
                setArguments(bundleOf("arg_key_url" to url))
            }
        }
    }

    override fun getTitle(): CharSequence
        = getString(R.string.internal_link_routing_error_dialog_ulink_disabled_title)

    override fun getMessage(): CharSequence
        = getString(R.string.internal_link_routing_error_dialog_ulink_disabled_error_message)

    /**
     * The cancel text comes from a different module's R class than the other strings.
     */
    override fun getNegativeText(): CharSequence
        = getString(com.zennetec.nowchat.R.string.cancel)

    override fun getPositiveText(): CharSequence
        = getString(R.string.internal_link_routing_error_dialog_ulink_dialog_view_on_mobile_web)

    override fun getPositiveListener(): DialogInterface.OnClickListener
        = DialogInterface.OnClickListener(::onRetryClicked)

    private fun onRetryClicked(di: DialogInterface, index: Int) {
        // Readers of resultBundle must use these same keys. The url is null if the fragment was
        // built without newInstance arguments.
        resultBundle.putString("error_result_key", DeepLinkError.ErrorResult.ON_LOAD_EXTERNAL.name)
        resultBundle.putString("external_url_key", arguments?.getString("arg_key_url"))
    }
}
