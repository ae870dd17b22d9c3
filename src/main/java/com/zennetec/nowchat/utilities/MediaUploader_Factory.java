/*
 * Builds MediaUploader objects from five dependencies. ContentResolver, Moshi and the NowChat
 * dependency are resolved on each get, while the OkHttpClient and host URL providers are passed
 * through unresolved, so MediaUploader can ask them for a value whenever it needs one instead of
 * receiving a fixed value at construction.
 */
package com.zennetec.nowchat.utilities;

import android.content.ContentResolver;

import com.zennetec.nowchat.NowChat;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class MediaUploader_Factory implements Factory<MediaUploader> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Supplies the host URL as a String; because it is handed on as a provider, which string is used
   * is decided only when MediaUploader calls get on it.
   */
  private final Provider<String> hostUrlProvider;

  private final Provider<NowChat> nowChatProvider;

  public MediaUploader_Factory(Provider<OkHttpClient> clientProvider,
      Provider<ContentResolver> contentResolverProvider, Provider<Moshi> moshiProvider,
      Provider<String> hostUrlProvider, Provider<NowChat> nowChatProvider) {
    this.clientProvider = clientProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.moshiProvider = moshiProvider;
    this.hostUrlProvider = hostUrlProvider;
    this.nowChatProvider = nowChatProvider;
  }

  @Override
  public MediaUploader get() {
    // Only three providers are called here; passing clientProvider and hostUrlProvider themselves
    // means building the uploader requests no OkHttpClient and no host URL.
    return newInstance(clientProvider, contentResolverProvider.get(), moshiProvider.get(), hostUrlProvider, nowChatProvider.get());
  }

  public static MediaUploader_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<ContentResolver> contentResolverProvider, Provider<Moshi> moshiProvider,
      Provider<String> hostUrlProvider, Provider<NowChat> nowChatProvider) {
    return new MediaUploader_Factory(clientProvider, contentResolverProvider, moshiProvider, hostUrlProvider, nowChatProvider);
  }

  public static MediaUploader newInstance(Provider<OkHttpClient> clientProvider,
      ContentResolver contentResolver, Moshi moshi, Provider<String> hostUrlProvider,
      NowChat nowChat) {
    return new MediaUploader(clientProvider, contentResolver, moshi, hostUrlProvider, nowChat);
  }
}
