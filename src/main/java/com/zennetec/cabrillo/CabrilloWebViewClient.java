package com.zennetec.cabrillo;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of a Cabrillo page: reports loading and address changes to the screen, hands
 * mail, phone and outside links to it, keeps the back button in step with the page history, and
 * reports an expired session (HTTP 401).
 */
public class CabrilloWebViewClient extends WebViewClient {

  /** The screen that shows the page. */
  public interface WebviewViewController {
    void showProgressBar(boolean shouldReceiveTouchEvents);

    void hideProgressBar();

    void onUrlChanged(String url, String title);

    /** True when the request is to be opened outside the web view. */
    boolean shouldLoadRequestExternal(WebView view, WebResourceRequest request);

    void loadExternalUrl(String url);

    void sendEmail(WebResourceRequest request);

    void dialNumber(WebResourceRequest request);

    void onError(Throwable throwable);
  }

  /** Told when the instance rejects the page's session. */
  public interface InvalidAuthHandler {
    void authInvalidCallback();
  }

  /** Shows or hides the screen's back button. */
  public interface BackButtonVisibilityHandler {
    void webviewClientHideBackButton();

    void webviewClientShowBackButton();

    void resetBackButtonState();

    /** True while the page itself keeps the back button hidden. */
    boolean isBackButtonHidden();
  }

  private final WebviewViewController controller;
  private final InvalidAuthHandler invalidAuthHandler;
  private final BackButtonVisibilityHandler backButtonHandler;
  private boolean doUpdateVisitedHistoryEnabled;

  public CabrilloWebViewClient(WebviewViewController controller, InvalidAuthHandler invalidAuthHandler,
      BackButtonVisibilityHandler backButtonHandler) {
    this.controller = controller;
    this.invalidAuthHandler = invalidAuthHandler;
    this.backButtonHandler = backButtonHandler;
  }

  /** Starts a page in the web view with the back button state cleared. */
  public void initialize(WebView webView) {
    backButtonHandler.resetBackButtonState();
  }

  /** Whether address changes are reported to the screen. */
  public void setDoUpdateVisitedHistoryEnabled(boolean enabled) {
    doUpdateVisitedHistoryEnabled = enabled;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    controller.showProgressBar(false);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    controller.hideProgressBar();
  }

  @Override
  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    super.doUpdateVisitedHistory(view, url, isReload);
    if (doUpdateVisitedHistoryEnabled) {
      controller.onUrlChanged(url, view.getTitle());
    }
    if (!backButtonHandler.isBackButtonHidden()) {
      if (view.canGoBack()) {
        backButtonHandler.webviewClientShowBackButton();
      } else {
        backButtonHandler.webviewClientHideBackButton();
      }
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    String scheme = request.getUrl().getScheme();
    if ("mailto".equals(scheme)) {
      controller.sendEmail(request);
      return true;
    }
    if ("tel".equals(scheme)) {
      controller.dialNumber(request);
      return true;
    }
    if (controller.shouldLoadRequestExternal(view, request)) {
      controller.loadExternalUrl(request.getUrl().toString());
      return true;
    }
    return false;
  }

  @Override
  public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    super.onReceivedHttpError(view, request, errorResponse);
    if (request.isForMainFrame() && errorResponse.getStatusCode() == 401) {
      invalidAuthHandler.authInvalidCallback();
    } else if (request.isForMainFrame()) {
      controller.onError(new IllegalStateException(
          "HTTP " + errorResponse.getStatusCode() + " loading " + request.getUrl()));
    }
  }
}
