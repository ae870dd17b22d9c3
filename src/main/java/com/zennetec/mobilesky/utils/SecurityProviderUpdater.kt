/*
 * Installs or updates the Play services security provider off the main thread and reports the
 * outcome as a Single of a status message. updateSecurityProvider wraps emitSecurityProviderUpdate
 * in Single.create. That method checks that Play services is available, then calls
 * ProviderInstaller.installIfNeeded and emits either a success message or the Play services
 * exception.
 */
package com.zennetec.mobilesky.utils

import android.app.Application
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import logging.Logger
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import com.google.android.gms.security.ProviderInstaller

class SecurityProviderUpdater(private val application: Application) {

    /**
     * Checks availability again on each access. On failure, it posts a notification when the error
     * is user-resolvable and logs a warning otherwise.
     */
    private val isPlayServicesAvailable: Boolean
        get() {
            val apiAvailability = GoogleApiAvailability.getInstance()
            val resultCode = apiAvailability.isGooglePlayServicesAvailable(application)

            if (resultCode != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(resultCode)) {
                    apiAvailability.showErrorNotification(application, resultCode)
                } else {
                    Logger.warn("This device is not supported.")
                }
                return false
            }
            return true
        }

    private fun emitSecurityProviderUpdate(singleEmitter: SingleEmitter<String>) {
        if (!isPlayServicesAvailable) {
            singleEmitter.onError(Exception("Google Play services library is not available"))
        }
        try {
                ProviderInstaller.installIfNeeded(application)
                singleEmitter.onSuccess("Security provider were updated successfully.")
            } catch (ex: GooglePlayServicesNotAvailableException) {
                // Errors are emitted only while the subscriber is still subscribed.
                if (!singleEmitter.isDisposed) {
                    singleEmitter.onError(ex)
                }
            } catch (ex: GooglePlayServicesRepairableException) {
                if (!singleEmitter.isDisposed) {
                    singleEmitter.onError(ex)
                }
            }
    }

    /**
     * Because of subscribeOn, both the availability check and the install run on an io thread, and
     * the result is delivered on io as well.
     */
    fun updateSecurityProvider(): Single<String> {
        return Single.create<String> { singleEmitter: SingleEmitter<String> ->
            emitSecurityProviderUpdate(
                singleEmitter
            )
        }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
    }
}
