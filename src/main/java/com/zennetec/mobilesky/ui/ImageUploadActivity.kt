/*
 * Takes a photo with the camera app, labels it with cloud image labelling and returns the label
 * the user picks. onCreate launches the camera, or asks for permission first, except when the
 * activity is recreated. The photo goes to a temp file in cacheDir whose path is kept in the saved
 * state. onActivityResult loads and deletes that file, shows the full image and sends a half-size
 * copy to recognizeImage. The labels appear in ImageRecognitionFragment, whose callbacks return a
 * label, retake the photo, report an error or finish, while the view model's loading flag drives
 * the progress overlay.
 */
package com.zennetec.mobilesky.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import camera.CameraPermissions
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.label.FirebaseVisionCloudImageLabelerOptions
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabel
import com.zennetec.mobilesky.utils.SnackbarBuilder
import com.zennetec.mobilesky.utils.BitmapFiles
import com.zennetec.mobilesky.utils.NetworkHelper
import com.zennetec.support.R
import dagger.android.support.DaggerAppCompatActivity
import databinding.ActivityImageUploadBinding
import logging.Logger
import permissions.PermissionHelper
import recognition.ImageRecognitionFragment
import viewmodel.ImageUploadActivityViewModel
import java.io.File
import java.io.IOException
import java.util.Date
import javax.inject.Inject
import javax.inject.Provider

class ImageUploadActivity : DaggerAppCompatActivity(),
                            ImageRecognitionFragment.Callbacks {
    @Inject
    lateinit var imageRecognitionFirebaseProvider: Provider<FirebaseApp>

    @Inject
    lateinit var networkHelper: NetworkHelper

    @Inject
    lateinit var permissionHelper: PermissionHelper

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in dispatchTakePictureIntent and restored in onCreate; the successful camera result
     * reads it without an initialization check.
     */
    private lateinit var currentPhotoPath: String
    /**
     * Created once with this activity as its callbacks, and the same instance is reused after a
     * retake.
     */
    private val imageRecognitionFragment = ImageRecognitionFragment.newInstance(this)
    private lateinit var viewModel: ImageUploadActivityViewModel
    private lateinit var binding: ActivityImageUploadBinding

    /**
     * createTempFile inserts random characters between prefix and suffix, so names stay unique. On
     * IOException it returns null after a toast, and dispatchTakePictureIntent then does not
     * launch the camera.
     */
    private fun createImageFile(): File? {
        return try {
            val filename = "image_${Date().time}"
            val fileSuffix = ".jpg"
            @Suppress("BlockingMethodInNonBlockingContext")
            File.createTempFile(filename, fileSuffix, cacheDir)
        } catch (exception: IOException) {
            Toast.makeText(this, "Can't create image file", Toast.LENGTH_SHORT).show()
            null
        }
    }

    private fun recognizeImage(bitmap: Bitmap) {
        val image = FirebaseVisionImage.fromBitmap(bitmap)
        // Labels with confidence below 0.8 are left out of the results.
        val localModel = FirebaseVisionCloudImageLabelerOptions.Builder().setConfidenceThreshold(.8f).build()
        // If the provider gives no FirebaseApp, this returns without labelling and the loading
        // flag set by the caller stays true.
        val firebaseApp = imageRecognitionFirebaseProvider.get() ?: return
        val labeler = FirebaseVision.getInstance(firebaseApp).getCloudImageLabeler(localModel)

        labeler.processImage(image)
            .addOnSuccessListener(::onLabelsSuccess)
            .addOnFailureListener(::onLabelsFailure)
    }

    /**
     * Labels are set before the fragment is shown so it has them when it appears.
     */
    private fun onLabelsSuccess(labels: List<FirebaseVisionImageLabel>) {
        imageRecognitionFragment.setLabels(labels)
        showRecognitionFragment()
        viewModel.setLoading(false)
    }

    private fun onLabelsFailure(exception: java.lang.Exception) {
        viewModel.setLoading(false)
        onRecognitionError()
    }

    override fun onRecognitionError() {
        var message = resources.getString(R.string.image_capture_error)
        // With no network the message names the connection problem; otherwise it is the generic
        // capture error.
        if (!networkHelper.isConnected(applicationContext)) {
            message = resources.getString(R.string.internet_error)
        }
        SnackbarBuilder.ofTextLong(message)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.alert_red_text, null))
            .setBackgroundColor2(ResourcesCompat.getColor(resources, R.color.alert_red, null))
            .setAction(resources.getString(R.string.dismiss)) { onSnackbarDismissed(it) }
            .show(binding.rootLayout)
    }

    override fun onLabelSelected(text: String) {
        val intent = Intent()
        // The caller reads the chosen label from the "label" extra of a RESULT_OK result.
        intent.putExtra("label", text)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before the camera decision so that a recreated activity can still find the
        // photo in onActivityResult.
        savedInstanceState?.getString(PHOTO_PATH_KEY)?.let { currentPhotoPath = it }
        when {
            // On recreation the camera and the permission prompt are not shown again; the pending
            // camera result is delivered to the new instance.
            savedInstanceState != null -> {}
            permissionHelper.hasPermissions(CameraPermissions.required()) -> { openCamera() }
            else -> { requestCameraPermission() }
        }
        // The camera result is delivered only after onCreate has finished, so binding is set by
        // the time onActivityResult uses it.
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_image_upload
        )
        setupViewModel()
        observeViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The path exists only after a temp file was created, so it is saved only when set.
        if (::currentPhotoPath.isInitialized) outState.putString(PHOTO_PATH_KEY, currentPhotoPath)
    }

    private fun requestCameraPermission() {
        permissionHelper.requestPermissions(
            this,
            getString(R.string.permission_rationale_image_recognition),
            CameraPermissions.required(),
            IMAGE_RECOGNITION_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any non-OK result, for any request code, deletes the temp file if there is one and
        // finishes with RESULT_CANCELED; OK results with other codes are ignored.
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                TAKE_PICTURE_REQUEST_CODE -> {
                    val bitmap = BitmapFiles.load(currentPhotoPath)
                    // The file is deleted as soon as it is decoded, since the bitmap now holds the
                    // image.
                    File(currentPhotoPath).delete()
                    val scaledBitmap = scaleBitmap(bitmap)
                    // The full-size bitmap is shown, while the half-size copy goes to the
                    // labeller.
                    binding.imageView.setImageBitmap(bitmap)
                    binding.closeButton.setOnClickListener { onCloseClick(it) }
                    viewModel.setLoading(true)
                    recognizeImage(scaledBitmap)
                }
            }
            else -> {
                if (::currentPhotoPath.isInitialized) File(currentPhotoPath).delete()
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permissions are checked again instead of reading grantResults; when they are denied the
        // activity stays open without a camera.
        if (requestCode == IMAGE_RECOGNITION_REQUEST_CODE &&
            permissionHelper.hasPermissions(CameraPermissions.required())) {
            openCamera()
        }
    }

    private fun showRecognitionFragment() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_bottom)
            .replace(R.id.imageRecognitionModalFragment, imageRecognitionFragment)
            .commitAllowingStateLoss()
    }

    private fun hasCamera(): Boolean {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    private fun openCamera() {
        if (hasCamera()) {
            // Errors from launching the camera, including getUriForFile failing when no provider
            // has the given authority, are logged and shown as a toast.
            try { dispatchTakePictureIntent() } catch (exception: Exception) {
                Logger.error(exception)
                Toast.makeText(applicationContext, "Error taking picture", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(applicationContext, "No camera available", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onRetake() {
        // The old label fragment is removed before a new photo is taken; the new labels bring it
        // back through showRecognitionFragment.
        supportFragmentManager.beginTransaction()
            .remove(imageRecognitionFragment)
            .commit()
        openCamera()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(ImageUploadActivityViewModel::class.java)
    }

    private fun observeViewModel() {
        viewModel.isLoading().observe(this, Observer {
            setLoadingVisible(it)
        })
    }

    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            binding.progressOverlay.visibility = View.VISIBLE
        } else {
            binding.progressOverlay.visibility = View.GONE
        }
    }

    private fun dispatchTakePictureIntent() {
        val photoFile = createImageFile() ?: return
        currentPhotoPath = photoFile.absolutePath
        val photoURI = FileProvider.getUriForFile(
            this,
            packageName + ".fileprovider",
            photoFile
        )
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // EXTRA_OUTPUT makes the camera app write the full image to the temp file instead of
        // returning a thumbnail.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(takePictureIntent, TAKE_PICTURE_REQUEST_CODE)
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onSnackbarDismissed(snackbar: Snackbar) {
    }

    private fun scaleBitmap(bitmap: Bitmap): Bitmap {
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height
        val matrix = Matrix()
        // Halves both sides, for example 4000×3000 becomes 2000×1500, a quarter of the pixels;
        // filter false keeps the scaling unfiltered.
        val scale = 0.5f
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(
            bitmap, 0, 0, originalWidth, originalHeight, matrix, false
        )
    }

    override fun onFinished() {
        // Respond to completion
        val intent = Intent()
        // Finishes with result code 123 and an empty intent, which callers can tell apart from
        // RESULT_OK and RESULT_CANCELED.
        setResult(123, intent)
        finish()
    }

    companion object {
        private const val TAKE_PICTURE_REQUEST_CODE = 0
        private const val IMAGE_RECOGNITION_REQUEST_CODE = 654
        private const val PHOTO_PATH_KEY = "currentPhotoPath"
    }
}
