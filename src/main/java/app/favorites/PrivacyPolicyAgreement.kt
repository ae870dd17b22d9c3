/*
 * Shows the privacy policy by handing a fixed document name and its localized title to the given
 * callback.
 */
package app.favorites

import android.content.Context
import com.zennetec.support.R

class PrivacyPolicyAgreement : AlertBannerFactory() {
    override fun show(context: Context?, agreementViewer: UrlCallback) = agreementViewer.onLinkOpened(
        "2021_08_13_Lightstep_Privacy_Policy.pdf",
        context?.getString(R.string.settings_privacy_policy) ?: ""
    )
}
