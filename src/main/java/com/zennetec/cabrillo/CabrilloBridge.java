package com.zennetec.cabrillo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JavaScript bridge between a Cabrillo page and the app. The page posts messages such as
 * {"method":"viewLayout.setTitle","params":{"title":"Inbox"},"callback":"cb1"} to
 * {@code window.CabrilloAndroid.postMessage}; each goes to its plugin on the main thread, and an
 * answer comes back through {@code window.cabrillo.callback(callback, result)}.
 */
public class CabrilloBridge {
  private static final String INTERFACE_NAME = "CabrilloAndroid";

  private final ViewLayoutCabrilloPlugin viewLayout;
  private final NavigationCabrilloPlugin navigation;
  private final ModalCabrilloPlugin modal;
  private final MessageCabrilloPlugin message;
  private final FlowControlCabrilloPlugin flowControl;
  private final AttachmentCabrilloPlugin attachment;
  private final CameraCabrilloPlugin camera;
  private final Handler mainThread = new Handler(Looper.getMainLooper());
  /** Page callbacks waiting for an activity result, by request code. */
  private final SparseArray<String> pendingCallbacks = new SparseArray<>();
  private WebView webView;

  public CabrilloBridge(ViewLayoutCabrilloPlugin viewLayout, NavigationCabrilloPlugin navigation,
      ModalCabrilloPlugin modal, MessageCabrilloPlugin message, FlowControlCabrilloPlugin flowControl,
      AttachmentCabrilloPlugin attachment, CameraCabrilloPlugin camera) {
    this.viewLayout = viewLayout;
    this.navigation = navigation;
    this.modal = modal;
    this.message = message;
    this.flowControl = flowControl;
    this.attachment = attachment;
    this.camera = camera;
  }

  /** Makes the bridge available to the pages the web view loads. */
  public void initialize(WebView webView) {
    this.webView = webView;
    webView.addJavascriptInterface(this, INTERFACE_NAME);
  }

  /** Tells the loaded page that the bridge is ready for its messages. */
  public void initializePage() {
    evaluate("window.dispatchEvent(new Event('cabrilloready'))");
  }

  @JavascriptInterface
  public void postMessage(String json) {
    mainThread.post(() -> dispatch(json));
  }

  private void dispatch(String json) {
    JSONObject messageJson;
    try {
      messageJson = new JSONObject(json);
    } catch (JSONException e) {
      return;
    }
    String[] method = messageJson.optString("method").split("\\.", 2);
    if (method.length < 2) {
      return;
    }
    JSONObject params = messageJson.optJSONObject("params");
    if (params == null) {
      params = new JSONObject();
    }
    String callback = messageJson.optString("callback", null);
    Object result = null;
    switch (method[0]) {
      case "viewLayout":
        viewLayout.handle(method[1], params);
        break;
      case "navigation":
        result = navigation.handle(method[1], params);
        break;
      case "modal":
        modal.handle(method[1], params, callback);
        return;
      case "message":
        message.handle(method[1], params);
        break;
      case "flowControl":
        flowControl.handle(method[1], params);
        break;
      case "attachment":
        pendingCallbacks.put(AttachmentCabrilloPlugin.REQUEST_UPLOAD, callback);
        attachment.handle(method[1], params);
        return;
      case "camera":
        pendingCallbacks.put(CameraCabrilloPlugin.REQUEST_BARCODE, callback);
        camera.handle(method[1]);
        return;
      default:
        return;
    }
    respond(callback, result);
  }

  /** Runs the button's callback in the page. */
  public void executeButton(CabrilloButton button) {
    respond(button.getCallback(), null);
  }

  /** Closes this modal screen, answering the page that opened it with no result. */
  public void dismissModal() {
    modal.dismiss(null);
  }

  /**
   * Answers the page that waits for this result: a scanned barcode (998), an upload (9583) or a
   * dismissed modal (any code, its result intent naming the callback).
   */
  public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
    if (data != null && data.hasExtra("cabrillo_callback")) {
      respond(data.getStringExtra("cabrillo_callback"), data.getStringExtra(ModalCabrilloPlugin.EXTRA_RESULT));
      return;
    }
    String callback = pendingCallbacks.get(requestCode);
    pendingCallbacks.remove(requestCode);
    if (callback == null) {
      return;
    }
    String result = null;
    if (resultCode == Activity.RESULT_OK && data != null) {
      result = requestCode == CameraCabrilloPlugin.REQUEST_BARCODE
          ? data.getStringExtra(CameraCabrilloPlugin.EXTRA_BARCODE)
          : data.getStringExtra(AttachmentCabrilloPlugin.EXTRA_SERVER_RESPONSE);
    }
    respond(callback, result);
  }

  private void respond(String callback, Object result) {
    if (callback == null) {
      return;
    }
    String value = result == null ? "null" : JSONObject.quote(result.toString());
    evaluate("window.cabrillo && window.cabrillo.callback(" + JSONObject.quote(callback) + "," + value + ")");
  }

  private void evaluate(String script) {
    if (webView != null) {
      webView.evaluateJavascript(script, null);
    }
  }
}
