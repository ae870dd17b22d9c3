package com.zennetec.nowchat.utilities;

import com.zennetec.nowchat.helpers.UrlUtils;
import com.squareup.picasso.Picasso;

import dg.e_2;

import ph.a_2;

/**
 * Reads both stored sources on every get() and builds a new ImageLoader from them. This factory
 * keeps no ImageLoader between calls.
 */
public final class ImageLoader_Factory implements e_2<ImageLoader> {
  private final a_2<Picasso> picassoProvider;

  private final a_2<UrlUtils> urlUtilsProvider;

  public ImageLoader_Factory(a_2<Picasso> picassoProvider, a_2<UrlUtils> urlUtilsProvider) {
    this.picassoProvider = picassoProvider;
    this.urlUtilsProvider = urlUtilsProvider;
  }

  @Override
  public ImageLoader get() {
    return newInstance(picassoProvider.get(), urlUtilsProvider.get());
  }

  public static ImageLoader_Factory create(a_2<Picasso> picassoProvider,
      a_2<UrlUtils> urlUtilsProvider) {
    return new ImageLoader_Factory(picassoProvider, urlUtilsProvider);
  }

  /**
   * The arguments are passed straight through, so their order must match the ImageLoader
   * constructor.
   */
  public static ImageLoader newInstance(Picasso picasso, UrlUtils urlUtils) {
    return new ImageLoader(picasso, urlUtils);
  }
}
