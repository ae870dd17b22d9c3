package be;

import android.content.Context;
import android.net.Uri;

/** Offered deep links; returns true when it handled the link. */
public interface DeepLinkHandler {
  default boolean onDeepLink(Uri url, Context context) {
    return false;
  }
}
