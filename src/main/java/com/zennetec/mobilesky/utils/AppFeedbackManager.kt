package com.zennetec.mobilesky.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import applink.MobileAppDeepLinkUtil
import com.zennetec.support.R
import dialog.ErrorDialog
import app.dialog.FeedbackDialog

class AppFeedbackManager(
    private val appPreferenceManager: AppPreferences,
    private val mobileAppDeepLinkUtil: MobileAppDeepLinkUtil,
) {

    /**
     * Once a Context has been supplied, the result is cached for the life of this instance. Until
     * then it is null.
     */
    private var isInstalledFromPlayStore: Boolean? = null

    private val feedbackCount: Int
        get() = appPreferenceManager.getCountDownForFeedbackPrompt()

    /**
     * Checks if the app is installed from the Google Play Store.
     * If not cached, reads the installer package name from the package manager.
     * @return Whether the installer is the Google Play Store.
     */
    private fun checkInstalledFromPlayStore(context: Context?): Boolean {
        if (isInstalledFromPlayStore == null) {
            // A null context returns false without caching, so a later call that has a context
            // still performs the check.
            if (context == null) {
                return false
            }
            val installerPackageName = context.packageManager
                .getInstallerPackageName(context.packageName)
            if (installerPackageName == context.getString(R.string.google_play_installer_package_name)) {
                isInstalledFromPlayStore = true
            } else {
                isInstalledFromPlayStore = false
            }
            return isInstalledFromPlayStore == true
        }
        return isInstalledFromPlayStore == true
    }

    /**
     * Displays the feedback dialog.
     */
    private fun showFeedbackDialog(activity: FragmentActivity) {
        val appFeedbackDialogFragment = FeedbackDialog.newInstance(activity)
        appFeedbackDialogFragment.setListener(object : FeedbackDialog.FeedbackListener {
            override fun onPositiveClick() {
                openAppStore(activity)
            }

            override fun onNegativeClick() {
                showNegativeFeedbackAlert(activity)
            }
        })

        appFeedbackDialogFragment.show(
            activity.supportFragmentManager,
            "AppFeedbackDialogFragment"
        )
    }

    /**
     * Displays the negative feedback alert dialog.
     */
    private fun showNegativeFeedbackAlert(activity: FragmentActivity) {
        ErrorDialog.newInstance(
            activity.getString(R.string.app_negative_feedback_selected_text),
            activity.getString(R.string.app_negative_feedback_selected_button)
        ).show(
            activity.supportFragmentManager,
            "ERROR"
        )
    }

    /**
     * Opens the app store for the user to submit positive feedback.
     */
    private fun openAppStore(activity: FragmentActivity) {
        openStoreListing(activity)
    }

    /**
     * Opens the app's store listing for the user to submit positive feedback.
     */
    private fun openStoreListing(activity: FragmentActivity) {
        // Always opens the listing for the com.zennetec.support package, whatever build is
        // running.
        mobileAppDeepLinkUtil.openAppListing(activity, "com.zennetec.support")
    }

    /**
     * Shows the feedback dialog and stops further prompts.
     */
    fun promptFeedback(activity: FragmentActivity?) {
        if (activity != null) {
            // The -1 written after the dialog moves the countdown out of the 0..2 range, so
            // shouldPromptFeedback stops returning true.
            showFeedbackDialog(activity)

            // Disable further prompts after showing the feedback dialog
            appPreferenceManager.setCountDownForFeedbackPrompt(-1)
        }
    }

    /**
     * Determines whether the feedback prompt should be displayed.
     *
     * This method checks the following conditions:
     *
     * 1. Whether the app is supported by checking if the current build matches a supported variant.
     * 2. Whether the app is installed from the Google Play Store.
     * 3. Evaluates a countdown mechanism to limit the frequency of showing the feedback prompt.
     *    The countdown is incremented after each check until it reaches 2.
     *
     * @return `true` if the feedback prompt should be displayed; `false` otherwise.
     */
    public fun shouldPromptFeedback(context: Context?): Boolean {
        var shouldPrompt = false
        // Check if the app is supported and installed from the Play Store
        if (isSupportedApp() && checkInstalledFromPlayStore(context)) {
            // 0 and 1 are each raised by one per call. 2 prompts without changing the stored
            // value. Anything else, such as -1, does nothing. Starting from 0, the third
            // qualifying call returns true.
            val count = feedbackCount
            // Returns true on every call while the count stays at 2. In this class only
            // promptFeedback moves it off 2.
            if (count == 2) {
                shouldPrompt = true // Show feedback dialog
            } else if (count in 0..1) {
                // Increment the countdown if it is below 2 and not negative
                appPreferenceManager.setCountDownForFeedbackPrompt((count + 1))
            }
        }
        return shouldPrompt
    }


    public fun isSupportedApp(): Boolean {
        return "com.zennetec.support" == "com.zennetec.requestor" ||
                "com.zennetec.support" == "com.zennetec.fulfiller"
    }

    companion object

}
