/*
 * Binds a video media cell to one of three states: an invalid-media layout when the URL is missing
 * or malformed, an offline placeholder when OfflineModeManager reports no connection, or the video
 * view loaded with the URL. Launches of the video go to the VideoListener, not to a
 * CellActionListener.
 */
package com.zennetec.mobilesky.ui.documents.templates.cells;

import android.view.View;
import android.webkit.URLUtil;

import app.common.AccessibilityUtils;
import app.databinding.MediaCellBinding2;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.sdk.rest.models.general.MediaModel;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.sdk.rest.models.sgv.cells.MediaCell;
import app.theme.ThemeColors;

public class MediaCellViewHolder extends CellViewHolder<MediaCellBinding2, MediaCell> {
    private final PushAction.VideoListener videoListener;
    private final OfflineModeManager connectivity;

    MediaCellViewHolder(MediaCellBinding2 binding, PushAction.VideoListener videoListener, DocumentRepository modelRepository, OfflineModeManager connectivity, ThemeColors themeColors) {
        // A null action listener makes the base class's click and long-click forwarding do nothing
        // for this cell.
        super(binding, modelRepository, null, themeColors);
        this.videoListener = videoListener;
        this.connectivity = connectivity;
    }

    /**
     * True only when media and URL exist and the full video URL passes URLUtil.isValidUrl.
     */
    private boolean hasValidVideoUrl(MediaCell cell) {
        MediaModel media = cell.getMedia();
        if (media != null) {
            UrlModel url = media.getUrl();
            return url != null && URLUtil.isValidUrl(url.getFullVideoUrl());
        }
        return false;
    }

    private void notifyVideoLaunch(MediaCell cell, UrlModel url) {
        if (this.videoListener != null) {
            this.videoListener.onVideoLaunch(cell, url);
        }
    }

    @Override
    protected void bindCell(MediaCell cell, MediaCellBinding2 binding) {
        AccessibilityUtils.INSTANCE.setMediaDescription(binding.mediaContainer, cell.getMedia());

        // URL validity is checked before connectivity, so a bad URL shows the invalid layout even
        // when offline.
        if (!hasValidVideoUrl(cell)) {
            binding.videoView.setVisibility(View.GONE);
            binding.offlineView.setVisibility(View.GONE);
            binding.invalidMediaLayout.container.setVisibility(View.VISIBLE);
            return;
        }

        if (connectivity.isOfflineNow()) {
            binding.videoView.setVisibility(View.GONE);
            binding.invalidMediaLayout.container.setVisibility(View.GONE);
            binding.offlineView.setVisibility(View.VISIBLE);
            return;
        }

        // Each branch sets all three views because the holder may last have shown another state.
        binding.invalidMediaLayout.container.setVisibility(View.GONE);
        binding.offlineView.setVisibility(View.GONE);
        binding.videoView.setVisibility(View.VISIBLE);
        MediaModel media = cell.getMedia();
        if (media != null) {
            UrlModel url = media.getUrl();
            if (url != null) {
                binding.videoView.setVideoURL(url);
                // The listener captures this bind's cell and URL; the next bind replaces it.
                binding.videoView.setLaunchListener(() -> notifyVideoLaunch(cell, url));
            }
        }
    }
}
