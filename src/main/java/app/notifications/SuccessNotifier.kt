package app.notifications

import timber.log.Timber

/** Reports that a user's change went through; the screens show the result themselves. */
object SuccessNotifier {
    @JvmStatic
    fun notifySuccess() {
        Timber.d("Change saved")
    }
}
