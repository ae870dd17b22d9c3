/*
 * Concrete error dialog for a deep link that needs a different instance. newInstance stores the
 * inner URL, deep-link URL and instance URL, plus the instance name, as string arguments, and the
 * overrides read them back. The positive button asks to switch instance and log in, and the
 * negative button offers the mobile web view. The neutral cancel button has no listener, so it
 * leaves the base class's ON_CANCELLED result in place.
 */
package app.deeplink

import android.content.DialogInterface
import androidx.core.os.bundleOf
import com.zennetec.mobilesky.deeplink.DeepLinkError
import com.zennetec.support.R

class DeepLinkErrorDialog : BaseDeepLinkErrorDialog() {

    companion object Factory {
        private const val ARG_KEY_INNER_URL = "arg_key_inner_url"
        private const val ARG_KEY_DEEP_LINK_URL = "arg_key_deep_link_url"
        private const val ARG_KEY_INSTANCE_URL = "arg_key_instance_url"
        private const val ARG_KEY_INSTANCE_NAME = "arg_key_instance_name"

        fun newInstance(
            innerUrl: String,
            deepLinkUrl: String,
            instanceUrl: String?,
            instanceName: String?
        ): DeepLinkErrorDialog {
            return DeepLinkErrorDialog().apply {
                arguments = bundleOf(
                    ARG_KEY_INNER_URL to innerUrl,
                    ARG_KEY_DEEP_LINK_URL to deepLinkUrl,
                    ARG_KEY_INSTANCE_URL to instanceUrl,
                    ARG_KEY_INSTANCE_NAME to instanceName
                )
            }
        }
    }

    /**
     * The instance name fills the message's format argument; it is null when newInstance got a
     * null name.
     */
    override fun getMessage(): CharSequence {
        return getString(
            R.string.internal_link_routing_error_dialog_instance_switch_error_message,
            arguments?.getString(ARG_KEY_INSTANCE_NAME)
        )
    }

    override fun getPositiveText(): CharSequence {
        return getString(R.string.internal_link_routing_error_dialog_instance_switch_error_login)
    }

    override fun getPositiveListener(): DialogInterface.OnClickListener? {
        // Overwrites the default result before the click dismisses the dialog. onDismiss then
        // publishes ON_SWITCH_INSTANCE together with the target environment's URL and name and the
        // deep-link URL to reopen after switching.
        return DialogInterface.OnClickListener { _, _ ->
            resultBundle.apply {
                putString(
                    "error_result_key",
                    DeepLinkError.ErrorResult.ON_SWITCH_INSTANCE.name
                )
                putString(
                    "error_environment_url_key",
                    arguments?.getString(ARG_KEY_INSTANCE_URL)
                )
                putString(
                    "error_environment_name_key",
                    arguments?.getString(ARG_KEY_INSTANCE_NAME)
                )
                putString(
                    "switch_instance_url_key",
                    arguments?.getString(ARG_KEY_DEEP_LINK_URL)
                )
            }
        }
    }

    override fun getNegativeText(): CharSequence {
        return getString(R.string.internal_link_routing_error_dialog_ulink_dialog_view_on_mobile_web)
    }

    override fun getNegativeListener(): DialogInterface.OnClickListener? {
        // Chooses the external route, and the inner URL, not the deep-link URL, is what gets
        // opened outside the app.
        return DialogInterface.OnClickListener { _, _ ->
            resultBundle.apply {
                putString(
                    "error_result_key",
                    DeepLinkError.ErrorResult.ON_LOAD_EXTERNAL.name
                )
                putString(
                    "external_url_key",
                    arguments?.getString(ARG_KEY_INNER_URL)
                )
            }
        }
    }

    override fun getNeutralText(): CharSequence {
        return getString(com.zennetec.nowchat.R.string.cancel)
    }
}
