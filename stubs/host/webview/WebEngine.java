/*
 * Stand-in for the device's web engine (the Chromium WebView), which Robolectric's WebView lacks: that
 * one records what the app loads but fetches nothing and runs no script. For a web view, this loads
 * the page the app last asked for from its server, with the app's headers and the cookies
 * CookieManager holds for it; keeps the cookies the server sets; tells the web view's clients that the
 * page started, got its title and finished (or that the server refused it, with its status); and runs
 * the page's script statements of the form name.method('text') on the JavaScript interfaces the app
 * registered. A tapped page link is offered to the web view client first and loaded in the web view
 * when the client leaves it there, as the engine does.
 */
package stubs.webview;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.shadows.ShadowWebView;

public final class WebEngine {
  private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>");
  private static final Pattern SCRIPT = Pattern.compile("<script>(.*?)</script>", Pattern.DOTALL);
  private static final Pattern CALL = Pattern.compile("(\\w+)\\.(\\w+)\\('((?:[^'\\\\]|\\\\.)*)'\\);");
  /** The page each web view shows. */
  private static final Map<WebView, String> PAGES = new WeakHashMap<>();

  private WebEngine() {
  }

  /** Loads the page the web view was last told to load; returns its HTML, or null when the server refused it. */
  public static String load(WebView webView) throws Exception {
    ShadowWebView shadow = shadowOf(webView);
    String url = shadow.getLastLoadedUrl();
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
    for (Map.Entry<String, String> header : headers != null ? headers.entrySet()
        : Collections.<String, String>emptyMap().entrySet()) {
      connection.setRequestProperty(header.getKey(), header.getValue());
    }
    String cookies = CookieManager.getInstance().getCookie(url);
    if (cookies != null) {
      connection.setRequestProperty("Cookie", cookies);
    }
    WebViewClient client = shadow.getWebViewClient();
    client.onPageStarted(webView, url, null);
    int status = connection.getResponseCode();
    for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
      for (String cookie : "Set-Cookie".equalsIgnoreCase(header.getKey()) ? header.getValue()
          : Collections.<String>emptyList()) {
        CookieManager.getInstance().setCookie(url, cookie);
      }
    }
    if (status >= 400) {
      client.onReceivedHttpError(webView, request(url), new WebResourceResponse("text/html", "utf-8", status,
          "Refused", Collections.emptyMap(), connection.getErrorStream()));
      client.onPageFinished(webView, url);
      return null;
    }
    String html;
    try (InputStream in = connection.getInputStream()) {
      html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    PAGES.put(webView, html);
    Matcher title = TITLE.matcher(html);
    if (title.find() && shadow.getWebChromeClient() != null) {
      shadow.getWebChromeClient().onReceivedTitle(webView, title.group(1));
    }
    Matcher script = SCRIPT.matcher(html);
    while (script.find()) {
      Matcher call = CALL.matcher(script.group(1));
      while (call.find()) {
        Object target = shadow.getJavascriptInterface(call.group(1));
        Method method = target == null ? null : target.getClass().getMethod(call.group(2), String.class);
        if (method != null && method.isAnnotationPresent(JavascriptInterface.class)) {
          method.invoke(target, call.group(3).replaceAll("\\\\(.)", "$1"));
        }
      }
    }
    client.onPageFinished(webView, url);
    return html;
  }

  /** Taps the link with that text on the page the web view shows. */
  public static void tapLink(WebView webView, String text) throws Exception {
    Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(PAGES.get(webView));
    if (!link.find()) {
      throw new IllegalArgumentException("No link " + text);
    }
    String url = new URL(new URL(shadowOf(webView).getLastLoadedUrl()), link.group(1)).toString();
    if (!shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(url))) {
      webView.loadUrl(url);
      load(webView);
    }
  }

  private static WebResourceRequest request(String url) {
    return new WebResourceRequest() {
      @Override
      public Uri getUrl() {
        return Uri.parse(url);
      }

      @Override
      public boolean isForMainFrame() {
        return true;
      }

      @Override
      public boolean isRedirect() {
        return false;
      }

      @Override
      public boolean hasGesture() {
        return true;
      }

      @Override
      public String getMethod() {
        return "GET";
      }

      @Override
      public Map<String, String> getRequestHeaders() {
        return Collections.emptyMap();
      }
    };
  }
}
