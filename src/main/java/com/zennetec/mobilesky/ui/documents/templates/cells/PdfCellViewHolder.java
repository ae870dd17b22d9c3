/*
 * Shows a media cell that holds a file. For a PDF it shows a thumbnail of the first page and opens
 * the document in PdfViewActivity when the preview is tapped; for other content types it shows an
 * open-file button that downloads the file and offers it to other apps through a chooser. A
 * thumbnail comes from a saved JPEG if the cell has one, else from rendering the cached PDF, else
 * from downloading it first. After a download the file renders into binding.pdfView, its key, page
 * count and page height are stored on the cell, a hidden PDFView renders page one, and a second
 * later that view is captured, saved and shown. The binding flags isLoading, hasError,
 * isPreviewVisible and showOpenFile drive what the layout shows.
 */
package com.zennetec.mobilesky.ui.documents.templates.cells;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.ui.core.activity.PdfViewActivity;
import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.mobilesky.utils.IntentFactory;
import com.zennetec.mobilesky.utils.ViewScreenshotter;
import com.zennetec.sdk.rest.models.general.MediaModel;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.sdk.rest.models.sgv.cells.PdfMediaCell;
import com.zennetec.sdk.utils.FileType;
import com.zennetec.storage.FileVault;
import com.zennetec.support.R;

import app.common.AccessibilityUtils;
import app.databinding.PdfMediaCellBinding;
import com.github.barteksc.pdfviewer.source.DocumentSource;
import logging.Logger;
import media.DownloadCallback;
import media.MediaDownloader;
import app.theme.ThemeColors;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class PdfCellViewHolder extends CellViewHolder<PdfMediaCellBinding, PdfMediaCell> {
    private OfflineModeManager connectivity;
    private MediaDownloader downloader;
    private final IntentFactory intentFactory;
    private FileVault fileStorage;
    /**
     * The cell from the latest bindCell; the PDF download callbacks compare against it and drop
     * results that arrive after the holder was rebound to another cell.
     */
    private PdfMediaCell boundCell;

    PdfCellViewHolder(PdfMediaCellBinding binding, MediaDownloader downloader, OfflineModeManager connectivity, ThemeColors themeColors, IntentFactory intentFactory, FileVault fileStorage) {
        super(binding, null, themeColors);
        this.connectivity = connectivity;
        this.downloader = downloader;
        this.intentFactory = intentFactory;
        this.fileStorage = fileStorage;
    }

    /**
     * False for a null owner; true in STARTED or RESUMED.
     */
    private boolean isLifecycleStarted(LifecycleOwner owner) {
        if (owner == null) return false;
        return owner.getLifecycle()
                .getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Does nothing until onPdfLoadedWithKey has stored a cache key on the cell.
     */
    private static void openPdf(PdfMediaCell cell, View v) {
        if (!TextUtils.isEmpty(cell.getCachedFileKey())) {
            PdfViewActivity.launch(v.getContext(), cell.getTitle(),  cell.getCachedFileKey(), 0);
        }
    }

    private void downloadAndOpen(PdfMediaCellBinding binding, UrlModel url, String cacheKey,
                                 MediaModel model, View view) {
        // Hides the open button and shows progress until the download ends.
        binding.setIsLoading(true);
        binding.setShowOpenFile(false);
        downloader.download(url, cacheKey, new DownloadCallback() {
            @Override
            public void onSuccess() {
                binding.setShowOpenFile(true);
                binding.setIsLoading(false);
                // The file opens only if the screen is at least started, so no chooser appears for
                // a screen the user has left; the button returns either way.
                if (isLifecycleStarted(binding.getLifecycleOwner())) {
                    openWithExternalApp(view.getContext(), cacheKey, model.getContentType(), binding.getRoot());
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the open button stays hidden and the error state shows.
                binding.setHasError(true);
                binding.setIsLoading(false);
            }
        });
    }

    private void onPdfLoaded(PdfMediaCellBinding binding, PDFView pdfView, PdfMediaCell cell,
                             int pages, float calculated_width, float calculated_height) {
       captureAfterDelay(binding, pdfView, cell);
    }

    /**
     * Screenshots the hidden PDFView, removes it from renderContainer, saves the image and shows
     * it. If saving fails, cached is null, so the cell has no image path and the next bind renders
     * the PDF again.
     */
    private void captureThumbnail(PDFView pdfView, PdfMediaCellBinding binding, PdfMediaCell cell) {
        Bitmap bitmap = new ViewScreenshotter().captureView(pdfView, 0);
        binding.renderContainer.removeView(pdfView);

        // Slashes become underscores: a redirect URL of docs/a/report gives docs_a_report, saved
        // as docs_a_report.jpg, while the downloaded PDF uses docs_a_report.pdf.
        String cacheKey = cell.getMedia().getUrl().getRedirectURL().replaceAll("/", "_");
        String[] cached = saveThumbnail(bitmap, cacheKey);
        cell.setCachedFileImagePath(cached);

        showThumbnail(binding, bitmap, cell);
    }

    private void onLoadError(PdfMediaCellBinding binding, Throwable throwable) {
        showErrorState(binding);
    }

    /**
     * Records what the preview render needs, truncating the height (842.7 becomes 842), then
     * starts the hidden render.
     */
    private void onPdfLoadedWithKey(PdfMediaCell cell, String cacheKey, PdfMediaCellBinding binding, int pages, float calculated_width, float calculated_height) {
        cell.setCachedFileKey(cacheKey);
        cell.setPagesCount(pages);
        cell.setCalculatedPageHeight((int) calculated_height);
        loadPdfPreview(binding, cell);
    }

    /**
     * Reuses the previewContainer listener, which opens the PDF.
     */
    private static void clickThumbnail(PdfMediaCellBinding binding, View v) {
        binding.previewContainer.performClick();
    }

    // Renders the first page in an invisible PDFView so it can be captured as a thumbnail
    private void loadPdfPreview(PdfMediaCellBinding binding, PdfMediaCell cell) {
        // Width -1 is MATCH_PARENT; the height is the page height stored on the cell.
        Context ctx = binding.getRoot().getContext();

        PDFView pdfView = new PDFView(ctx, null);

        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(-1, cell.getCalculatedPageHeight());
        pdfView.setLayoutParams(p);

        // INVISIBLE, unlike GONE, keeps the view in layout, so it gets a size while staying off
        // screen.
        pdfView.setVisibility(View.INVISIBLE);

        binding.renderContainer.addView(pdfView);

        DocumentSource fileSource = null;
        try {
            // A missing cached file is logged and the preview stops here.
            fileSource = fileStorage.getFileSource(cell.getCachedFileKey());
        } catch (FileNotFoundException e) {
            Logger.e(e);
            return;
        }

        // onRender reads page 0's size and passes it on, and the capture is delayed from there.
        PDFView.Configurator conf = pdfView.fromSource(fileSource)
                .enableSwipe(false)
                .defaultPage(0)
                .onRender(pages -> { float calculated_width = pdfView.getPageSize(0).getWidth(), calculated_height = pdfView.getPageSize(0).getHeight();
                    onPdfLoaded(binding, pdfView, cell, pages, calculated_width, calculated_height);
                })
                .enableDoubletap(true)
                .enableAntialiasing(true);

        try{
            conf.load();
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    // Gives the page time to draw before it is captured
    private void captureAfterDelay(PdfMediaCellBinding binding, PDFView pdfView, PdfMediaCell cell) {
        Runnable capturePdfPageView = () -> {
            captureThumbnail(pdfView, binding, cell);
        };
        // The no-argument Handler posts to the calling thread's Looper, here the thread that ran
        // onRender, 1000 ms later.
        new Handler().postDelayed(capturePdfPageView,1000L);
    }

    /**
     * Renders the downloaded file into the layout's own pdfView; a load error switches to the
     * error state, and a render hands off to onPdfLoadedWithKey.
     */
    private void loadDownloadedPdf(PdfMediaCellBinding binding, PdfMediaCell cell, String cacheKey) {
        DocumentSource fileSource = null;
        try {
            fileSource = fileStorage.getFileSource(cacheKey);
        } catch (FileNotFoundException e) {
            Logger.e(e);
            return;
        }

        PDFView.Configurator conf = binding.pdfView.fromSource(fileSource)
                .onError(t -> {onLoadError(binding, t);})
                .onRender(pages -> { float w = binding.pdfView.getPageSize(0).getWidth(), h = binding.pdfView.getPageSize(0).getHeight();
                    onPdfLoadedWithKey(cell, cacheKey, binding, pages, w, h);
                });

        try{
            conf.load();
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private void showErrorState(PdfMediaCellBinding binding) {
        binding.setHasError(true);
        binding.setIsLoading(false);
        binding.setIsPreviewVisible(false);
        binding.setShowOpenFile(false);
    }

    private void showThumbnail(PdfMediaCellBinding binding, Bitmap bitmap, PdfMediaCell cell) {
        // For example, 12 pages gives "1 of 12".
        String pages = "1 of " + cell.getPagesCount();
        binding.setPagesText(pages);

        ImageView img = binding.thumbnailImage;
        // The image takes the stored page height, while the outer container takes the
        // media_cell_pdf_height dimension.
        img.getLayoutParams().height = cell.getCalculatedPageHeight();
        img.setImageBitmap(bitmap);
        img.setOnClickListener(v -> clickThumbnail(binding, v));
        img.setContentDescription(img.getContext().getString(R.string.review_pdf_document));
        img.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        int height = binding.getRoot().getContext().getResources().getDimensionPixelSize(R.dimen.media_cell_pdf_height);
        binding.mediaContainer.getLayoutParams().height = height;

        binding.setHasError(false);
        binding.setIsLoading(false);
        binding.setIsPreviewVisible(true);
        // The open-file button stays hidden for PDFs, which open by tapping the preview.
        binding.setShowOpenFile(false);
    }

    private void openWithExternalApp(Context ctx, String fileKey, String contentType, View parentView) {
        File file = null;
        try {
            file = fileStorage.getFile(fileKey);
        } catch (FileNotFoundException e) {
            Logger.e(e);
            return;
        }

        String fileProviderAuthority = "com.zennetec.support.fileprovider";
        Uri uri = FileProvider.getUriForFile(ctx, fileProviderAuthority, file);
        Intent intent;
        try {
            intent = intentFactory.createViewFileIntent(contentType, uri, ctx.getPackageManager());
        } catch (IntentFactory.MAMBlockedException e) {
            SnackbarBuilder.ofResIdShort(R.string.data_leakage_prevented)
                    .setActionResId(R.string.dismiss, BaseTransientBottomBar::dismiss)
                    .setInsetId(R.color.alert_action_text)
                    .setBackgroundResource(R.drawable.shape_alert_fail_background)
                    .setTextColorRes(R.color.alert_fail_text)
                    .setMaxLines(3)
                    .show(parentView);
            return;
        }
        // A null intent shows an indefinite snackbar with the err_no_app_for_file message and the
        // content type.
        if (intent != null) {
            ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.chooser_title_universal)));
        } else {
            SnackbarBuilder.ofTextIndefinite(ctx.getString(R.string.err_no_app_for_file, contentType)).show(parentView);
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 under the segments downloaded_pdf and key.jpg, and
     * returns those segments, or null on any failure; the stream closes either way.
     */
    private String[] saveThumbnail(Bitmap bitmap, String cacheKey) {
        String[] pathsArr = new String[]{"downloaded_pdf", cacheKey + ".jpg"};

        try (FileOutputStream out = fileStorage.openOutputStream(pathsArr)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
        return pathsArr;
    }

    @Override
    protected void bindCell(PdfMediaCell cell, PdfMediaCellBinding binding) {

        // Set first so that callbacks from an earlier bind see the change.
        boundCell = cell;
        AccessibilityUtils.INSTANCE.setMediaDescription(binding.mediaContainer, cell.getMedia());

        // Clears the previous cell's thumbnail, hidden render view and loaded document, since
        // holders are reused.
        binding.thumbnailImage.setImageBitmap(null);
        binding.thumbnailImage.setOnClickListener(null);
        binding.renderContainer.removeAllViews();
        binding.pdfView.recycle();

        // Starts from the minimum height; showThumbnail enlarges it.
        int defaultHeightPdf = binding.getRoot().getContext().getResources().getDimensionPixelSize(R.dimen.media_cell_pdf_min_height);
        binding.mediaContainer.getLayoutParams().height = defaultHeightPdf;

        binding.setIsLoading(false);
        binding.setHasError(false);
        binding.setIsPreviewVisible(false);
        binding.setShowOpenFile(false);
        MediaModel media = cell.getMedia();
        // Missing media, a missing URL or no connection all end in the error state; the offline
        // check comes before the cache lookup, so a saved thumbnail is not shown offline.
        if (media == null) {
            binding.setHasError(true);
            return;
        }

        UrlModel url = cell.getMedia().getUrl();
        if (url == null) {
            binding.setHasError(true);
            return;
        }

        if (connectivity.isOfflineNow()) {
            binding.setHasError(true);
            return;
        }

        FileType type = FileType.fromContentType(media.getContentType());

        if (type == FileType.PDF) {
            binding.setIsLoading(true);
            String[] cachedPath = cell.getCachedFileImagePath();

            String cacheKey;
            // Three sources, cheapest first: a saved thumbnail, a render of the cached PDF when
            // hasAllRequiredData() is true, or a download.
            if (cachedPath == null) {
                if (cell.hasAllRequiredData()) {
                    loadPdfPreview(binding, cell);
                } else {
                    // For example, a redirect URL of docs/a gives the key docs_a.pdf.
                    cacheKey = url.getRedirectURL().replaceAll("/", "_") + ".pdf";

                    downloader.download(url, cacheKey, new DownloadCallback() {
                        @Override
                        public void onSuccess() {
                            // Skip results for a cell this holder no longer shows.
                            if (boundCell != cell) return;
                            loadDownloadedPdf(binding, cell, cacheKey);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (boundCell != cell) return;
                            binding.setHasError(true);
                            binding.setIsLoading(false);
                            binding.setIsPreviewVisible(false);
                            binding.setShowOpenFile(false);
                        }
                    });
                }
            } else {
                Bitmap bitmap = loadCachedBitmap(cachedPath);
                if (bitmap != null) {
                    showThumbnail(binding, bitmap, cell);
                }
            }

            // Set on every PDF bind; openPdf does nothing until a cache key exists.
            binding.previewContainer.setOnClickListener(view -> {
                openPdf(cell, view);
            });
        }
        else {
            binding.setShowOpenFile(true);

            // A fresh random UUID plus .tmp on each bind, so each bind downloads to its own file
            // while repeated taps within one bind reuse it.
            String downloadKey = UUID.randomUUID().toString() + ".tmp";

            binding.openFileButton.setOnClickListener(view -> {
                downloadAndOpen(binding, url, downloadKey, media, view);
            });
        }
    }

    /**
     * Returns null on an IOException or when BitmapFactory cannot decode the stream.
     */
    public Bitmap loadCachedBitmap(String[] paths) {
        try (InputStream in = fileStorage.openInputStream(paths)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.e(e);
        }

        return null;
    }

}
