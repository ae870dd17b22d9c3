/*
 * Callback for a selected UrlModel and an opened link's name and extension.
 */
package app.favorites;

import com.zennetec.sdk.rest.models.general.UrlModel;

public interface UrlCallback {
  void onUrlSelected(UrlModel urlModel);

  void onLinkOpened(String fileName, String extension);
}
