/*
 * Dispatches viewLayout calls from a Cabrillo page to the screen. handle() matches the method name
 * and passes the parsed params to one callback method, and buttons() turns a buttons array into
 * CabrilloButton lists. The plugin keeps no state beyond the callback given at construction, so
 * calls may arrive in any order.
 */
package com.zennetec.cabrillo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Cabrillo plugin "viewLayout": the page sets the screen's title, buttons, back button and spinner. */
public class ViewLayoutCabrilloPlugin {

  /** The screen that shows what the page asks for. */
  public interface ViewLayoutCabrilloCallback {
    void onSetTitle(String title);

    String getTitle();

    void onSetNavigationButtons(List<CabrilloButton> navigationButtons);

    void onSetBottomButtons(List<CabrilloButton> bottomButtons);

    void cabrilloHideBackButton();

    void cabrilloShowBackButton();

    /** Shows the spinner; with {@code shouldReceiveTouchEvents} false the page is blocked meanwhile. */
    void showSpinner(boolean shouldReceiveTouchEvents);

    void hideSpinner();
  }

  private final ViewLayoutCabrilloCallback callback;

  public ViewLayoutCabrilloPlugin(ViewLayoutCabrilloCallback callback) {
    this.callback = callback;
  }

  /**
   * Any method name not listed falls through to the default branch and is ignored without error.
   */
  void handle(String method, JSONObject params) {
    switch (method) {
      case "setTitle":
        // optString gives an empty string when the page sends no title, so the screen never
        // receives null here.
        callback.onSetTitle(params.optString("title"));
        break;
      case "setNavigationBarButtons":
        callback.onSetNavigationButtons(buttons(params));
        break;
      case "setBottomButtons":
        callback.onSetBottomButtons(buttons(params));
        break;
      case "hideBackButton":
        callback.cabrilloHideBackButton();
        break;
      case "showBackButton":
        callback.cabrilloShowBackButton();
        break;
      case "showSpinner":
        // The page's blocking flag is inverted into shouldReceiveTouchEvents and defaults to true.
        // Params without it, or with blocking true, call showSpinner(false) and block touches;
        // blocking false calls showSpinner(true).
        callback.showSpinner(!params.optBoolean("blocking", true));
        break;
      case "hideSpinner":
        callback.hideSpinner();
        break;
      default:
        break;
    }
  }

  /**
   * A missing buttons array gives an empty list, and entries that aren't objects are skipped. For
   * example, [{...}, 3] yields one button.
   */
  private static List<CabrilloButton> buttons(JSONObject params) {
    List<CabrilloButton> buttons = new ArrayList<>();
    JSONArray array = params.optJSONArray("buttons");
    for (int i = 0; array != null && i < array.length(); i++) {
      JSONObject button = array.optJSONObject(i);
      if (button != null) {
        buttons.add(CabrilloButton.fromJson(button));
      }
    }
    return buttons;
  }
}
