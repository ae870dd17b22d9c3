/*
 * Clears the parcel cache when the running version code differs from the one stored in
 * preferences, then stores the new code. Later calls do nothing until the version changes again.
 */
package com.zennetec.mobilesky.utils

import logging.Logger

class AppVersionCacheCleaner(
    private val appPreferenceManager: AppPreferences,
    private val parcelBox: ParcelableCache,
    private val appVersion: Int,
) {

    fun handleAppVersionChange() {
        if (hasVersionChanged()) {
            // Because the code is saved before clearing, a failure while clearing is not retried
            // on the next call.
            saveAppVersion()
            resetCache()
        }
    }

    private fun clearParcelBoxCache() {
        Logger.log("Clearing parcelBox cache due to app version change")
        parcelBox.clear()
    }

    private fun resetCache() {
        clearParcelBoxCache()
    }

    private fun hasVersionChanged(): Boolean {
        return appVersion != appPreferenceManager.getLastVersionCode()
    }

    private fun saveAppVersion() {
        appPreferenceManager.setLastVersionCode(appVersion)
    }
}
