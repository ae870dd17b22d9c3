package com.zennetec.cabrillo;

import org.json.JSONObject;

/** Cabrillo plugin "message": the page shows a short message in a given style. */
public class MessageCabrilloPlugin {

  /** The message styles a page can ask for. */
  public enum CabrilloMessageStyle {
    SUCCESS_MESSAGE_STYLE,
    ERROR_MESSAGE_STYLE,
    INFO_MESSAGE_STYLE
  }

  /** The screen that shows the messages. */
  public interface MessageCabrilloCallback {
    void onShowMessage(CabrilloMessageStyle style, String message);
  }

  private final MessageCabrilloCallback callback;

  public MessageCabrilloPlugin(MessageCabrilloCallback callback) {
    this.callback = callback;
  }

  void handle(String method, JSONObject params) {
    if ("showMessage".equals(method)) {
      String style = params.optString("style");
      CabrilloMessageStyle messageStyle = "success".equals(style) ? CabrilloMessageStyle.SUCCESS_MESSAGE_STYLE
          : "error".equals(style) ? CabrilloMessageStyle.ERROR_MESSAGE_STYLE : CabrilloMessageStyle.INFO_MESSAGE_STYLE;
      callback.onShowMessage(messageStyle, params.optString("message"));
    }
  }
}
