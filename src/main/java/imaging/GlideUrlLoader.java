/*
 * Lets Glide load ServiceUrl models by opening their URL through the SDK's HttpClient. Glide
 * builds a loader through the Factory and asks handles whether a model has a URL. buildLoadData
 * then pairs a cache key made from the URL string with a Fetcher, which opens the stream, passes
 * it to Glide and closes it in cleanup.
 */
package imaging;

import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import java.io.IOException;
import java.io.InputStream;
import model.ServiceUrl;
import network.HttpClient;

/** Loads ServiceUrl images as streams through the SDK's HttpClient. */
public class GlideUrlLoader implements ModelLoader<ServiceUrl, InputStream> {
  private final HttpClient httpClient;

  GlideUrlLoader(HttpClient httpClient) {
    this.httpClient = httpClient;
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull ServiceUrl model, int width, int height, @NonNull Options options) {
    // Because the key is only the URL string, two ServiceUrl objects with the same URL share one
    // cache entry.
    return new LoadData<>(new ObjectKey(model.getUrl()), new Fetcher(httpClient, model.getUrl()));
  }

  @Override
  public boolean handles(@NonNull ServiceUrl model) {
    // A model with a null URL is left to other loaders, so buildLoadData never gets one.
    return model.getUrl() != null;
  }

  /** Makes GlideUrlLoaders over one HttpClient. */
  public static class Factory implements ModelLoaderFactory<ServiceUrl, InputStream> {
    private final HttpClient httpClient;

    public Factory(HttpClient httpClient) {
      this.httpClient = httpClient;
    }

    @NonNull
    @Override
    public ModelLoader<ServiceUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
      // Each build gives a new loader, and all of them share the factory's client.
      return new GlideUrlLoader(httpClient);
    }

    @Override
    public void teardown() {
    }
  }

  private static final class Fetcher implements DataFetcher<InputStream> {
    private final HttpClient httpClient;
    private final String url;
    /**
     * Kept so that cleanup can close the stream Glide was handed.
     */
    private InputStream stream;

    Fetcher(HttpClient httpClient, String url) {
      this.httpClient = httpClient;
      this.url = url;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
      try {
        stream = httpClient.open(url);
        callback.onDataReady(stream);
      } catch (IOException e) {
        // An IOException from open is reported as a failed load; stream is then never assigned, so
        // cleanup has nothing to close.
        callback.onLoadFailed(e);
      }
    }

    @Override
    public void cleanup() {
      try {
        if (stream != null) {
          stream.close();
        }
      } catch (IOException ignored) {
        // Nothing more to release.
      }
    }

    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      // Marks the data as fetched from a remote source, which Glide weighs when it decides what to
      // cache.
      return DataSource.REMOTE;
    }
  }
}
