package app.deeplink

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.zennetec.mobilesky.utils.IntentFactory

class MobileDeepLinkIntentGenerator(
    private val packageManager: PackageManager,
    private val intentFactory: IntentFactory
) {
    /**
     * Checks every activity that could handle the link. None gives NoApplication, any outside
     * com.zennetec gives InvalidLink, otherwise Success.
     */
    operator fun get(uri: Uri): Result =
        (intentFactory.createIntent(uri = uri)).let {
            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones an
            // implicit startActivity could launch.
            val activities =
                packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY)
            if (activities.isEmpty()) {
                return Result.NoApplication
            }

            // Any resolving activity outside of the ServiceNow packages makes the link invalid
            val resolvedActivity =
                activities.find { activity ->
                    activity.activityInfo?.applicationInfo?.packageName?.startsWith(
                        "com.zennetec"
                    ) != true
                }

            // A resolver with no package info also counts as outside, because the check is "!=
            // true".
            if (resolvedActivity != null) {
                return Result.InvalidLink
            }

            return Result.Success(it)
        }

    sealed class Result {
        data class Success(val intent: Intent) : Result()
        object InvalidLink : Result()
        object NoApplication : Result()
    }
}
