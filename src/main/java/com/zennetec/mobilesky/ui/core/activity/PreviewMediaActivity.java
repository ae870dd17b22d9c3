/*
 * Previews an image or video and lets the user share it. The activity is launched with either a
 * local path or a UrlModel, plus a ContentType. An image with a path is shown from its file;
 * otherwise it is loaded from the URL through OfflineImageLoader. A video is played from its path
 * with a MediaController. To share an image, a Bitmap is produced on the IO scheduler, written to
 * the vault as a timestamped JPEG and exposed through a FileProvider Uri for a share intent. A
 * video is shared by its parsed path. The share menu item is hidden when the security policy
 * blocks sharing.
 */
package com.zennetec.mobilesky.ui.core.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import dagger.android.support.DaggerAppCompatActivity;

import databinding.ActivityPreviewImageBinding;

import com.zennetec.mobilesky.ui.theming.ThemedActivityHelper;
import com.zennetec.mobilesky.utils.IntentFactory;
import com.zennetec.mobilesky.utils.OfflineImageLoader;
import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.nowchat.R;
import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.sdk.ui.views.ImageTransformation;
import com.zennetec.storage.FileVault;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.IconDrawables;
import rf.ErrorLogger;

import concurrency.IoScheduler;

import app.theme.ThemeColors;

import io.reactivex.rxjava3.core.Single;

public class PreviewMediaActivity extends DaggerAppCompatActivity {
    SecurityPolicy securityPolicy;
    ThemedActivityHelper themeHelper;
    ThemeColors themeColors;
    IntentFactory intentFactory;
    FileVault vault;
    OfflineImageLoader imageLoader;
    private ActivityPreviewImageBinding binding;

    @SuppressLint("SimpleDateFormat")
    private String createTimestamp() {
        // Local time to the second, used as the JPEG name, so two shares within the same second
        // get the same name.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    private ContentType getContentType() {
        return (ContentType) getIntent().getSerializableExtra("content_type");
    }

    private String getMediaPathExtra() {
        return getIntent().getStringExtra("media_path");
    }

    private UrlModel getImageUrlModelExtra() {
        return getIntent().getParcelableExtra("image_url_model");
    }

    private void showImage(String mediaPath) {
        if (mediaPath != null) {
            Uri imageUri = Uri.fromFile(new File(mediaPath));
            binding.imageView.setImageURI(imageUri);
        } else {
            loadImage(getImageUrlModelExtra());
        }
    }

    private void playVideo(Uri mediaPath) {
        VideoView videoView = binding.videoView;
        videoView.setVideoURI(mediaPath);
        MediaController mediaController = new MediaController(PreviewMediaActivity.this);
        videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoView);
        videoView.start();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(
                    IconDrawables.createTintedDrawable(this, R.color.white,
                            com.zennetec.support.R.drawable.ic_clear));
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
        binding.toolbarLayout.toolbarTitle.setText(com.zennetec.support.R.string.preview_image_activity_title);
    }

    /**
     * Uses the URL model only when there is no path. A path is decoded with BitmapFactory, which
     * gives null for an undecodable file. With neither extra the result is null.
     */
    private Bitmap renderBitmap() throws Exception {
        final Bitmap result;
        if (getMediaPathExtra() == null && getImageUrlModelExtra() != null) {
            result = binding.imageView.getBitmap(getImageUrlModelExtra());
        } else if (getMediaPathExtra() != null) {
            result = BitmapFactory.decodeFile(getMediaPathExtra());
        } else {
            result = null;
        }

        return result;
    }

    private void shareBitmap(Bitmap bitmap) throws Throwable {
        // A null bitmap means there is nothing to share, so nothing is saved or launched.
        if (bitmap != null) {
            shareUri(saveBitmapToVault(bitmap, createTimestamp()));
        }
    }

    /**
     * Writes JPEG at quality 90. An IOException shows an unavailable-image snackbar and any other
     * exception is logged. In both cases null is returned, and shareUri ignores null.
     */
    private Uri saveBitmapToVault(Bitmap bitmap, String outputName) {
        Uri photoUrl = null;
        try {
            String timestampedFile = outputName + ".jpg";
            FileOutputStream out = vault.openOutput(timestampedFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            File file = vault.getFile(timestampedFile);
            // The file is exposed through the fileprovider authority so the receiving app can read
            // it.
            photoUrl = FileProvider
                    .getUriForFile(PreviewMediaActivity.this,
                            "com.zennetec.support.fileprovider", file);
        } catch (IOException e) {
            SnackbarBuilder
                    .ofTextShort(getString(com.zennetec.support.R.string.err_image_unavailable))
                    .show(binding.getRoot());
        } catch (Exception e) {
            ErrorLogger.log(e, "saveImageToVault " + e.getMessage());
        }
        return photoUrl;
    }

    private void loadImage(UrlModel urlModel) {
        // A null or empty model leaves the image view untouched.
        if (urlModel == null || urlModel.isEmpty()) {
            return;
        }
        binding.imageView.setPlaceholder(com.zennetec.support.R.drawable.ic_no_image);
        binding.imageView.setErrorDrawable(com.zennetec.support.R.drawable.ic_no_image);
        binding.imageView.setTransformation(ImageTransformation.Mode.FIT_CENTER);
        imageLoader.bindImage(binding.imageView, urlModel);
    }

    private void shareUri(Uri uri) {
        if (uri == null) {
            return;
        }
        // The enum's name field holds a MIME type, which becomes the share intent's type.
        String type = getContentType().name;
        try {
            Intent intent = intentFactory.createShareIntent(type, uri);
            intentFactory.launch(PreviewMediaActivity.this, intent);
        } catch (IntentFactory.MAMBlockedException e) {
            SnackbarBuilder
                    .ofTextShort(getString(com.zennetec.support.R.string.data_leakage_prevented))
                    .show(binding.getRoot());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        securityPolicy.applyTo(getWindow());
        ContentType contentType = getContentType();
        binding = DataBindingUtil.setContentView(this, com.zennetec.support.R.layout.activity_preview_image);
        binding.setContentType(contentType);
        binding.setThemeColors(themeColors);

        setupToolbar();

        String mediaPath = getMediaPathExtra();

        switch (contentType) {
            case IMAGE:
                showImage(mediaPath);
                break;
            case VIDEO:
                // A video path is parsed as a Uri string, while an image path is wrapped in a File
                // Uri.
                Uri mediaUri = Uri.parse(mediaPath);
                playVideo(mediaUri);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(com.zennetec.support.R.menu.menu_preview_media, menu);
        MenuItem shareMenuItem = menu.findItem(com.zennetec.support.R.id.share_preview);
        // The share item is hidden when the security policy blocks sharing.
        if (shareMenuItem != null && securityPolicy.isSharingBlocked()) {
            shareMenuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressLint("CheckResult")
    public void onShareSelected(MenuItem menuItem) {
        if (getMediaPathExtra() == null && getImageUrlModelExtra() == null) {
            //No action can be performed if media path and url model are null.
            return;
        }

        if (getContentType() == null) {
            //Share action can not be performed if content type is not available.
            return;
        }
        if (getContentType() == ContentType.IMAGE) {
            // The Bitmap is rendered on the IO scheduler with no observeOn, so shareBitmap and its
            // vault write also run there. Errors go to ErrorLogger.
            Single.fromCallable(this::renderBitmap)
                    .subscribeOn(IoScheduler.instance())
                    .subscribe(this::shareBitmap, ErrorLogger::logError);
        } else if (getContentType() == ContentType.VIDEO && getMediaPathExtra() != null) {
            // A video can be shared only from a path; a video with only a URL model does nothing.
            shareUri(Uri.parse(getMediaPathExtra()));
        }
    }

    /**
     * Sets only the URL extra, so media_path stays null and image display and sharing use the URL.
     */
    public static void launchForUrl(Context context, UrlModel imageUrlModel,
                                    ContentType contentType) {
        Intent intent = new Intent(context, PreviewMediaActivity.class);
        intent.putExtra("image_url_model", imageUrlModel);
        intent.putExtra("content_type", contentType);
        context.startActivity(intent);
    }

    /**
     * Sets only the path extra, which takes precedence over a URL in showImage and renderBitmap.
     */
    public static void launchForPath(Context context, String path, ContentType contentType) {
        Intent intent = new Intent(context, PreviewMediaActivity.class);
        intent.putExtra("media_path", path);
        intent.putExtra("content_type", contentType);
        context.startActivity(intent);
    }

    // MIME type of each previewable media kind
    public enum ContentType {
        /**
         * The MIME type for images uses a wildcard subtype, while the one for videos names mp4
         * exactly.
         */
        IMAGE("image/*"),
        VIDEO("video/mp4");

        private final String name;

        ContentType(String name) {
            this.name = name;
        }
    }
}
