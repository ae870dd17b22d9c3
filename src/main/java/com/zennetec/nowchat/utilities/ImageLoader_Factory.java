/*
 * Builds ImageLoader objects from a Picasso instance and a UrlUtils, each taken from its provider;
 * create stores the providers, and each get resolves them and calls the constructor through
 * newInstance.
 */
package com.zennetec.nowchat.utilities;

import com.zennetec.nowchat.helpers.UrlUtils;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageLoader_Factory implements Factory<ImageLoader> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<UrlUtils> urlUtilsProvider;

  public ImageLoader_Factory(Provider<Picasso> picassoProvider, Provider<UrlUtils> urlUtilsProvider) {
    this.picassoProvider = picassoProvider;
    this.urlUtilsProvider = urlUtilsProvider;
  }

  @Override
  public ImageLoader get() {
    // Picasso is resolved before UrlUtils because Java evaluates arguments left to right; each
    // call constructs a new ImageLoader.
    return newInstance(picassoProvider.get(), urlUtilsProvider.get());
  }

  public static ImageLoader_Factory create(Provider<Picasso> picassoProvider,
      Provider<UrlUtils> urlUtilsProvider) {
    return new ImageLoader_Factory(picassoProvider, urlUtilsProvider);
  }

  public static ImageLoader newInstance(Picasso picasso, UrlUtils urlUtils) {
    return new ImageLoader(picasso, urlUtils);
  }
}
