package app.cache;

import android.content.Context;
import app.common.JsonAssetLoader;

/** Reads the app's bundled JSON assets for the caches that start from them. */
public class CacheManager {
  private final Context context;
  private final JsonAssetLoader assetLoader;

  public CacheManager(Context context, JsonAssetLoader assetLoader) {
    this.context = context;
    this.assetLoader = assetLoader;
  }
}
