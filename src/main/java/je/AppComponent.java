package je;

import android.content.Context;
import app.auth.IntentHandler;
import com.google.gson.Gson;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.ui.videoplayer.SuperVideoView;
import okhttp3.OkHttpClient;

/** The SDK's app-wide graph, built once in ServiceNowSdk.init. */
public interface AppComponent {
  /** Injects the SDK facade. */
  void c(ServiceNowSdk sdk);

  Context getContext();

  Gson getGson();

  /** The HTTP client every environment's client derives from. */
  OkHttpClient getHttpClient();

  IntentHandler getIntentHandler();

  NetworkComponent getNetworkComponent();

  /** The options every image load starts from. */
  com.bumptech.glide.request.RequestOptions getGlideOptions();

  ServiceNowSdk getSdk();

  /** Injects the embedded video player. */
  void inject(SuperVideoView view);

  /** Whether the SDK may use the network now. */
  NetworkSettings getSettings();

  /** Reads full documents with the SDK's Gson. */
  com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModelJsonDeserializer getDocumentDeserializer();

  /** The one monitor of the device's network connections. */
  app.common.NetworkMonitor getNetworkMonitor();

  /** The app's secure storage, one for all environments. */
  ef.ChartAxisUtils getSecureStorage();
}
