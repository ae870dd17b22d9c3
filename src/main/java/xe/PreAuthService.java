package xe;

import com.google.gson.Gson;
import com.zennetec.sdk.rest.responces.PreAuthResponse;
import io.reactivex.rxjava3.core.Single;
import java.io.IOException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Asks an instance, before sign-in, for its pre-auth answer. */
public class PreAuthService {
  static final String PATH = "/api/mobile/preauth";

  private final OkHttpClient client;
  private final Gson gson;

  public PreAuthService(OkHttpClient client, Gson gson) {
    this.client = client;
    this.gson = gson;
  }

  /** Fetches the pre-auth answer of the instance at the given URL (one trailing "/" is dropped). */
  public Single<PreAuthResponse> a(String instanceUrl) {
    return Single.fromCallable(() -> {
      String base = instanceUrl.endsWith("/") ? instanceUrl.substring(0, instanceUrl.length() - 1) : instanceUrl;
      Request request = new Request.Builder().url(base + PATH).build();
      try (Response response = client.newCall(request).execute()) {
        if (!response.isSuccessful()) {
          throw new IOException("Pre-auth failed with HTTP " + response.code());
        }
        return gson.fromJson(response.body().charStream(), PreAuthResponse.class);
      }
    });
  }
}
