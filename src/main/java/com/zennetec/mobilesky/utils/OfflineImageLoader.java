/*
 * Loads an image URL into a RemoteImageView, either from the network or, when offline, from a
 * local copy found by the SDK's offline manager. bindImage reads the offline state on each call,
 * so the same loader follows connectivity changes.
 */
package com.zennetec.mobilesky.utils;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.SkyNowApp;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineManager;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.support.R;

import imaging.RemoteImageView;

public class OfflineImageLoader {
  private final OfflineModeManager session;
  private final OfflineManager offlineStore;
  public OfflineImageLoader(OfflineModeManager session, OfflineManager offlineStore) {
    this.session = session;
    this.offlineStore = offlineStore;
  }

  public String lookupOfflineUrl(String url) {
    if (offlineStore != null) {
      return offlineStore.findLocalPath(url);
    }
    return null;
  }

  public String getOfflinePath(@NonNull UrlModel url) {
    return lookupOfflineUrl(url.getFullUrl());
  }

  public void bindImage(RemoteImageView imageView, @NonNull UrlModel imageUrl) {
    // Without a session, fall back to the app-wide offline state.
    boolean isOfflineNow = session == null ? SkyNowApp.isOffline() : session.isOfflineNow();
    if (isOfflineNow) {
      String offlinePath = lookupOfflineUrl(imageUrl.getFullUrl());
      // When offline with no local copy, the method returns and leaves the view showing whatever
      // it had before.
      if (offlinePath == null)
        return;
      // The error drawable and the centered scaling are set before loadLocal, so both are already
      // in place when it runs.
      imageView.setErrorDrawable(R.drawable.unavailable_video_in_offline_mode);
      imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      imageView.loadLocal("offline", offlinePath);

    } else {
      imageView.loadRemote(imageUrl);
    }
  }

  public OfflineImageLoader() {
    // Passes no session, so bindImage falls back to SkyNowApp.isOffline() and the offline manager
    // comes from the SDK singleton.
    this(null, ServiceNowSdk.getInstance().getOfflineManager());
  }
}
