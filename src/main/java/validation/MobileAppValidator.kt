package validation

import android.content.Context
import com.zennetec.custom_properties.CustomProperties
import com.zennetec.support.R

/** Checks that an instance allows this mobile app, from what it answers before sign-in. */
object MobileAppValidator {

    /**
     * The custom properties' allow-list wins when they have one; otherwise the comma-separated
     * allowedMobileApps list decides. With neither, every app is allowed.
     */
    fun validate(allowedMobileApps: String?, customProperties: CustomProperties?, context: Context): PreAuthResult {
        val packageName = context.packageName
        val allowed = when {
            customProperties?.hasAllowedMobileApps() == true -> customProperties.isPackageAllowed(packageName)
            !allowedMobileApps.isNullOrEmpty() -> allowedMobileApps.split(",").map { it.trim() }.contains(packageName)
            else -> true
        }
        return if (allowed) {
            PreAuthResult(true)
        } else {
            PreAuthResult(false, context.getString(R.string.mobile_app_not_allowed))
        }
    }
}
