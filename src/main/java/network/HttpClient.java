package network;

import java.io.IOException;
import java.io.InputStream;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Opens addresses on the instance through the SDK's HTTP client. */
public class HttpClient {
  private final OkHttpClient client;

  public HttpClient(OkHttpClient client) {
    this.client = client;
  }

  /** Opens the body of a GET of the url; the caller closes it. */
  public InputStream open(String url) throws IOException {
    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
    ResponseBody body = response.body();
    if (!response.isSuccessful() || body == null) {
      response.close();
      throw new IOException("HTTP " + response.code() + " for " + url);
    }
    return body.byteStream();
  }
}
