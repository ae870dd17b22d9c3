/*
 * Glide configuration for the SDK's images. registerComponents lets ServiceUrl models be fetched
 * as InputStreams through the SDK's HttpClient and adds an InputStream pass-through loader. It
 * also prepends two Bitmap decoders so they are tried before Glide's built-in ones. applyOptions
 * installs the SDK's default request options. Both methods read from the ServiceNowSdk singleton,
 * so it must be initialised before Glide first builds its registry.
 */
package com.zennetec.sdk.auth;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.zennetec.sdk.ServiceNowSdk;

import core.InputStreamLoaderFactory;

import imaging.BitmapDecoder;
import imaging.GlideUrlLoader;
import imaging.StreamBitmapDecoder;

import model.ServiceUrl;

import network.HttpClient;

import java.io.InputStream;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide module that registers the SDK's loaders and decoders.
 */
public class SkyGlideModule extends AppGlideModule {

  @Override
  public void registerComponents(
      Context context,
      Glide glide,
      Registry registry) {
    // Network loads for ServiceUrl share the SDK's HttpClient, and with it whatever configuration
    // that client carries.
    HttpClient httpClient = ServiceNowSdk.getInstance().getAppComponent().getNetworkComponent()
        .getHttpClient();
    GlideUrlLoader.Factory factory = new GlideUrlLoader.Factory(httpClient);
    glide.getRegistry().append(ServiceUrl.class, InputStream.class, factory);

    InputStreamLoaderFactory loaderFactory =
        new InputStreamLoaderFactory();
    glide.getRegistry().append(InputStream.class, InputStream.class, loaderFactory);

    //Register decoders that produce a Bitmap
    registry.prepend(com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream.class, Bitmap.class, new BitmapDecoder())
            .prepend(InputStream.class, Bitmap.class, new StreamBitmapDecoder(glide));

  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    super.applyOptions(context, builder);
    builder.setDefaultRequestOptions(ServiceNowSdk.getInstance()
        .getAppComponent().getGlideOptions());
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Returning false stops Glide from scanning the manifest for other Glide modules, so only this
    // module configures Glide.
    return false;
  }
}
