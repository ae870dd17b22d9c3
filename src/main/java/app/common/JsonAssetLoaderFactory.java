/*
 * Builds JsonAssetLoader objects for Dagger from a Context provider and a Gson provider; create
 * stores both, and get resolves each one and passes them to newInstance.
 */
package app.common;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Factory for creating instances of JsonAssetLoader. */
public final class JsonAssetLoaderFactory implements Factory<JsonAssetLoader> {
  private final Provider<Context> contextProvider;
  private final Provider<Gson> gsonProvider;

  public JsonAssetLoaderFactory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  public static JsonAssetLoaderFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new JsonAssetLoaderFactory(contextProvider, gsonProvider);
  }

  public static JsonAssetLoader newInstance(Context context, Gson gson) {
    return new JsonAssetLoader(context, gson);
  }

  @Override
  public JsonAssetLoader get() {
    // Both providers are resolved on every call, so each loader is a new object; JsonAssetLoader
    // then keeps only the application context of the context it is given.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }
}
