/*
 * Sends a forced-logout analytics event to Firebase. It carries the logout explanation, an
 * optional credential error message and the current time, and the same bundle is returned so
 * callers can see exactly what was logged.
 */
package app.common

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Date

class ForcedLogoutTracker(private val firebaseAnalytics: FirebaseAnalytics) {
        companion object {
            private const val FORCED_LOGOUT_EVENT_NAME = "forced_logout"
            private const val FORCED_LOGOUT_EXPLANATION_FIELD = "logout_explanation"
            private const val FORCED_LOGOUT_ERROR_MSG_FIELD = "error_message"
            private const val LOG_TIME_FIELD = "log_time"
        }

        private fun logEvent(name: String, params: Bundle) = firebaseAnalytics.logEvent(name, params)

        fun logForcedLogout(logoutExplanation: String, credErrorMsg: String? = null): Bundle {
            val forceLogoutParams = Bundle().apply {
                putString(FORCED_LOGOUT_EXPLANATION_FIELD, logoutExplanation)
                // When credErrorMsg is null, the error field is left out of the bundle entirely
                // rather than stored as null.
                credErrorMsg?.let {
                    putString(FORCED_LOGOUT_ERROR_MSG_FIELD, credErrorMsg)
                }
                // Milliseconds since the Unix epoch, taken when the event is built.
                putLong(LOG_TIME_FIELD, Date().time)
            };

            logEvent(FORCED_LOGOUT_EVENT_NAME, forceLogoutParams)

            return forceLogoutParams
        }
    }
