/*
 * Turns login failures into DetailedError values, records each non-null failure as a "LoginError"
 * analytics event, and hands the result to DetailedErrorHandler for display. The public entry
 * points reportError and showGenericError both go through showError, which maps the throwable with
 * toDetailedError and then shows it. showMessageDialog is separate and only opens a
 * MessageDialogFragment. The message depends on the exception type: HTTP 400 gets its own message,
 * and other failures get the general message plus diagnostic details.
 */
package app.error

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.dialog.MessageDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.zennetec.mobilesky.ui.error.DetailedError
import com.zennetec.mobilesky.ui.error.DetailedErrorHandler
import com.zennetec.support.R
import java.util.Date
import net.openid.appauth.AuthorizationException
import retrofit2.HttpException

class ErrorReporter(private val detailedErrorHandler: DetailedErrorHandler,
                    private val firebaseAnalytics: FirebaseAnalytics) {

    /**
     * A null throwable yields only the general message and is not logged. Any other throwable is
     * logged to analytics before its type is examined, so even the HTTP 400 case is logged.
     */
    private fun toDetailedError(throwable: Throwable?): DetailedError {
        return when (throwable) {
            null -> DetailedError(R.string.environment_login_error_snackbar_message_general)
            else -> {
                logLoginError(throwable.localizedMessage, throwable.stackTrace.contentToString())
                when (throwable) {
                    is HttpException -> {
                        when (throwable.code()) {
                            400 -> DetailedError(R.string.environment_login_error_snackbar_message_unsupported_instance)
                            else -> buildDetailedError(throwable, "${throwable.code()}")
                        }
                    }
                    is AuthorizationException -> {
                        buildDetailedError(throwable, throwable.code.toString())
                    }
                    else -> {
                        // Unrecognised exceptions carry the same details as buildDetailedError,
                        // but with the bare class name and no code prefix.
                        DetailedError(R.string.environment_login_error_snackbar_message_general,
                                true,
                                throwable::class.java.simpleName,
                                throwable.localizedMessage ?: "",
                                throwable.cause?.localizedMessage,
                                throwable.stackTrace)
                    }
                }
            }
        }
    }

    /**
     * Prefixes the class name with the code, so an HttpException with code 503 becomes "503 -
     * HttpException"; a missing message becomes an empty string.
     */
    private fun buildDetailedError(exception: Throwable, suffix: String): DetailedError {
        return DetailedError(R.string.environment_login_error_snackbar_message_general,
                true,
                "$suffix - ${exception::class.java.simpleName}",
                exception.localizedMessage ?: "",
                exception.cause?.localizedMessage,
                exception.stackTrace)
    }


    private fun showError(view: View, fragmentManager: FragmentManager, exception: Throwable?) {
        val error = toDetailedError(exception)
        detailedErrorHandler.showDetailedError(error, view, fragmentManager)
    }

    /**
     * Missing values are stored as the literal text "null", and the time is the current epoch
     * milliseconds as a string.
     */
    private fun logLoginError(message: String?, stack: String?) {
        val firebaseBundle = Bundle()
        firebaseBundle.putString("error_message", message ?: "null")
        firebaseBundle.putString("stack_trace", stack ?: "null")
        val time = Date().time.toString()
        firebaseBundle.putString("error_time", time)
        firebaseAnalytics.logEvent("LoginError", firebaseBundle)
    }

    fun showMessageDialog(fragmentManager: FragmentManager, message: String?) {
        MessageDialogFragment.newInstance(message)
                .show(fragmentManager, MessageDialogFragment.getDialogTag())
    }

    fun reportError(throwable: Throwable, view: View, fragmentManager: FragmentManager) {
        showError(view, fragmentManager, throwable)
    }

    fun showGenericError(view: View, fragmentManager: FragmentManager) {
        showError(view, fragmentManager, null)
    }

}
