package com.zennetec.cabrillo;

import org.json.JSONObject;

/** Cabrillo plugin "navigation": the page opens addresses, goes back and reports the page shown. */
public class NavigationCabrilloPlugin {

  /** The screen that navigates for the page. */
  public interface NavigationCabrilloCallback {
    void goTo(String destinationUrl);

    void goBack();

    void loadExternalUrl(String url);

    /** Told the id of the page now shown; answers the id of the screen's favorite page. */
    String isFavoritePageFinish(String pageId);
  }

  private final NavigationCabrilloCallback callback;

  public NavigationCabrilloPlugin(NavigationCabrilloCallback callback) {
    this.callback = callback;
  }

  /** Returns the answer for the page's callback, if the method has one. */
  Object handle(String method, JSONObject params) {
    switch (method) {
      case "goTo":
        callback.goTo(params.optString("url"));
        return null;
      case "goBack":
        callback.goBack();
        return null;
      case "openExternal":
        callback.loadExternalUrl(params.optString("url"));
        return null;
      case "pageLoaded":
        return callback.isFavoritePageFinish(params.optString("pageId", null));
      default:
        return null;
    }
  }
}
