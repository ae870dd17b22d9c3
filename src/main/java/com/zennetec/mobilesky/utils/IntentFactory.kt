/*
 * Turns app data into Android intents and starts them: capture targets, files, phone numbers,
 * coordinates, action models and URLs. Capture and pick intents first check the SDK's photo,
 * gallery or file flags. Intents that carry data out of the app go through checkSharing against
 * the security policy, and a block throws MAMBlockedException before any intent is built. The
 * plain URL creators check nothing, so the action-model path adds the sharing check itself before
 * using them. The action-model path dispatches by ActionType to the dial, navigation or URL
 * creators, and startIntent or launch then runs the result.
 */
package com.zennetec.mobilesky.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zennetec.sdk.SecurityPolicy
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionType
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.LinkActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.LocationActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.PhoneActionModel
import com.zennetec.sdk.rest.models.general.Phone
import com.zennetec.support.R
import java.io.File

/**
 * Builds the intents that hand data to other apps. Intents that would let data leave the app
 * throw [MAMBlockedException] when the device management policy forbids it.
 */
class IntentFactory(
    private val sdk: ServiceNowSdk,
    private val securityPolicy: SecurityPolicy,
) {

    /** The device management policy does not allow this transfer. */
    class MAMBlockedException : Exception("Blocked by the device management policy")

    @Throws(MAMBlockedException::class)
    private fun checkSharing() {
        /**
         * This is the single gate for every outbound transfer: viewing, sharing, dialing, SMS and
         * navigation.
         */
        if (securityPolicy.isSharingBlocked()) throw MAMBlockedException()
    }

    @Throws(MAMBlockedException::class)
    fun createTakePhotoIntent(activity: FragmentActivity, outputFile: File): Intent {
        if (sdk.isPhotoBlocked()) throw MAMBlockedException()
        return createCaptureIntent(activity, MediaStore.ACTION_IMAGE_CAPTURE, outputFile)
    }

    @Throws(MAMBlockedException::class)
    fun createRecordVideoIntent(activity: FragmentActivity, outputFile: File): Intent {
        // Video capture uses the same photo flag as still photos.
        if (sdk.isPhotoBlocked()) throw MAMBlockedException()
        return createCaptureIntent(activity, MediaStore.ACTION_VIDEO_CAPTURE, outputFile)
    }

    private fun createCaptureIntent(activity: Activity, action: String, outputFile: File): Intent {
        // The camera app gets a content URI rather than a file path. getUriForFile throws
        // IllegalArgumentException when the file lies outside the paths configured for this
        // authority.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", outputFile)
        // The camera app needs the write grant to fill the output URI.
        return Intent(action)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    @Throws(MAMBlockedException::class)
    fun createGalleryIntent(fragment: Fragment): Intent {
        if (sdk.isGalleryBlocked()) throw MAMBlockedException()
        return Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            .addCategory(Intent.CATEGORY_OPENABLE)
    }

    @Throws(MAMBlockedException::class)
    fun createFileChooserIntent(): Intent {
        if (sdk.isFileBlocked()) throw MAMBlockedException()
        return Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
    }

    /** Views a file of this app; null when no installed app shows the type. */
    @Throws(MAMBlockedException::class)
    fun createViewFileIntent(mimeType: String?, uri: Uri, packageManager: PackageManager): Intent? {
        checkSharing()
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Returning null lets the caller tell the user that no app can open the type, instead of
        // starting an intent that would fail.
        return if (intent.resolveActivity(packageManager) != null) intent else null
    }

    @Throws(MAMBlockedException::class)
    fun createShareIntent(type: String?, uri: Uri): Intent {
        checkSharing()
        return Intent(Intent.ACTION_SEND)
            .setType(type)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    @Throws(MAMBlockedException::class)
    fun createDialIntent(phone: Phone): Intent {
        checkSharing()
        // A missing number becomes "tel:", which opens the dialer with nothing filled in.
        return Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.number.orEmpty()))
    }

    @Throws(MAMBlockedException::class)
    fun createSmsIntent(phone: Phone): Intent {
        checkSharing()
        return Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone.number.orEmpty()))
    }

    @Throws(MAMBlockedException::class)
    fun createNavigationIntent(latitude: Double, longitude: Double, label: String?): Intent {
        checkSharing()
        // For latitude 1.5, longitude 2.0 and label "Office", the query before encoding is
        // "1.5,2.0(Office)". That is the geo URI form that puts the label in parentheses after the
        // point. A null or empty label leaves only "1.5,2.0".
        val query = Uri.encode("$latitude,$longitude" + if (label.isNullOrEmpty()) "" else "($label)")
        return Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$query"))
    }

    /** The intent an action of another app runs: phone, location or link; null for other types. */
    @Throws(MAMBlockedException::class)
    fun createIntent(actionModel: ActionModel, offline: Boolean): Intent? {
        return when (actionModel.type) {
            // Each branch casts according to the declared type. A null phone, location or URL
            // yields null rather than an intent.
            ActionType.PHONE -> (actionModel as PhoneActionModel).phone?.let { createDialIntent(it) }
            ActionType.LOCATION -> (actionModel as LocationActionModel).location?.let { location ->
                location.coordinates?.let { createNavigationIntent(it.latitude, it.longitude, location.address) }
                    ?: run {
                        checkSharing()
                        Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(location.address.orEmpty())))
                    }
            }
            // createIntent(String) has no policy check, so the sharing gate is applied here first.
            ActionType.LINK -> (actionModel as LinkActionModel).link?.url?.fullUrl?.let {
                checkSharing()
                createIntent(it)
            }
            else -> null
        }
    }

    /** Opens a URL in the app that handles it. */
    fun createIntent(url: String): Intent = createIntent(uri = Uri.parse(url))

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context, such as the
     * application context.
     */
    fun createIntent(uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** Starts the intent, or tells the user that no app can run it. */
    fun startIntent(context: Context, intent: Intent?) {
        // Checking resolveActivity avoids an ActivityNotFoundException. A null intent gets the
        // same toast as an intent no app can run.
        if (intent != null && intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, R.string.err_no_app_for_action, Toast.LENGTH_LONG).show()
        }
    }

    /** Lets the user pick the app that runs the intent. */
    fun launch(activity: Activity, intent: Intent) {
        // createChooser shows the picker even when the user has set a default app for this intent.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.chooser_title_universal)))
    }
}
