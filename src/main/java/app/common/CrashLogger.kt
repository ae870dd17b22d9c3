/*
 * Sends log messages and exceptions to the injected crash reporter, and writes session details as
 * custom keys into the SDK's account store. Any IllegalStateException from either side is logged
 * through Logger instead of reaching the caller. Instance methods use only the reporter. The
 * static companion functions use only the SDK singleton, so they work without a CrashLogger
 * instance.
 */
package app.common

import com.zennetec.sdk.ServiceNowSdk
import app.crash.CrashReporter
import logging.Logger

class CrashLogger(private val crashLogger: CrashReporter) : Logger2 {
    override fun logInfo(message: String) {
        try {
            crashLogger.log(message)
        } catch (ise: IllegalStateException) {
            reportIllegalState(ise)
        }
    }

    /**
     * The message is logged before the throwable is recorded. If log throws IllegalStateException,
     * the exception itself is never recorded.
     */
    override fun logException(throwable: Throwable, message: String) {
        try {
            crashLogger.log(message)
            crashLogger.recordException(throwable)
        } catch (ise: IllegalStateException) {
            reportIllegalState(ise)
        }
    }

    companion object {
        /**
         * Shared by the public setters. An IllegalArgumentException from the store is only logged,
         * so a rejected key or value fails silently.
         */
        private fun setCustomKey(keyName: String, value: String) {
            try {
                ServiceNowSdk.getInstance().accountStore.setCustomKey(keyName, value)
            } catch (ise: IllegalStateException) {
                reportIllegalState(ise)
            } catch (iae: IllegalArgumentException) {
                Logger.e(iae)
            }
        }

        private fun reportIllegalState(ise: IllegalStateException) {
            Logger.e(ise)
        }

        @JvmStatic
        fun setReleaseName(releaseName: String) {
            setCustomKey("release", releaseName)
        }

        @JvmStatic
        fun setSessionContext(token: String) {
            setCustomKey("sessionContext", token)
        }

        @JvmStatic
        fun setInstanceName(instanceName: String) {
            try {
                // The instance name is set on the store first. If that throws
                // IllegalStateException, the custom key is not written either.
                ServiceNowSdk.getInstance().accountStore.instanceName = instanceName
                this.setCustomKey("instanceName", instanceName)
            } catch (ise: IllegalStateException) {
                reportIllegalState(ise)
            }
        }
    }
}
