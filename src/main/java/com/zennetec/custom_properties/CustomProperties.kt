/*
 * Parcelable, Gson-mapped custom properties that decide whether a package is allowed by checking a
 * comma-separated allow list.
 */
package com.zennetec.custom_properties

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomProperties(
    @field:SerializedName("allowed_mobile_apps") private var allowedMobileApps: String? = null,
    @field:SerializedName("blocked_mobile_apps_redirect") var blockedAppRedirect: String? = null
) : Parcelable {
    fun isPackageAllowed(packageId: String): Boolean {
        if (allowedMobileApps.isNullOrEmpty()) {
            return true
        }
        // Entries are trimmed but compared case-sensitively, so "a.b, c.d" allows "c.d" but not
        // "C.D".
        return allowedMobileApps
            ?.split(",")
            ?.map { it.trim() }
            ?.contains(packageId) ?: false
    }

    /**
     * An empty string counts as present here, even though isPackageAllowed treats it as allowing
     * every package.
     */
    fun hasAllowedMobileApps(): Boolean = allowedMobileApps != null
}
