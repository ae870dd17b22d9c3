package app.cache;

import android.content.Context;
import app.common.JsonAssetLoader;
import java.io.File;
import org.apache.commons.io.FileUtils;

/** Reads the app's bundled JSON assets for the caches that start from them, and clears the app's cache. */
public class CacheManager {
  private final Context context;
  private final JsonAssetLoader assetLoader;

  public CacheManager(Context context, JsonAssetLoader assetLoader) {
    this.context = context;
    this.assetLoader = assetLoader;
  }

  /** Deletes the app's cache directory content (cached downloads, images, temporary files). */
  public void clearCache() {
    File[] files = context.getCacheDir().listFiles();
    if (files != null) {
      for (File file : files) {
        FileUtils.deleteQuietly(file);
      }
    }
  }
}
