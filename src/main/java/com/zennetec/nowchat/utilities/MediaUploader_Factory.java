package com.zennetec.nowchat.utilities;

import android.content.ContentResolver;

import com.zennetec.nowchat.NowChat;
import com.squareup.moshi.Moshi;

import dg.e_2;

import gj.a0_2;

import ph.a_2;

public final class MediaUploader_Factory implements e_2<MediaUploader> {
  private final a_2<a0_2> clientProvider;

  private final a_2<ContentResolver> contentResolverProvider;

  private final a_2<Moshi> moshiProvider;

  private final a_2<String> hostUrlProvider;

  private final a_2<NowChat> nowChatProvider;

  public MediaUploader_Factory(a_2<a0_2> clientProvider,
      a_2<ContentResolver> contentResolverProvider, a_2<Moshi> moshiProvider,
      a_2<String> hostUrlProvider, a_2<NowChat> nowChatProvider) {
    this.clientProvider = clientProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.moshiProvider = moshiProvider;
    this.hostUrlProvider = hostUrlProvider;
    this.nowChatProvider = nowChatProvider;
  }

  @Override
  public MediaUploader get() {
    // The client and host-URL sources are handed over unread, so MediaUploader calls get() on them
    // itself whenever it uses them. ContentResolver, Moshi and NowChat are read once here.
    return newInstance(clientProvider, contentResolverProvider.get(), moshiProvider.get(), hostUrlProvider, nowChatProvider.get());
  }

  public static MediaUploader_Factory create(a_2<a0_2> clientProvider,
      a_2<ContentResolver> contentResolverProvider, a_2<Moshi> moshiProvider,
      a_2<String> hostUrlProvider, a_2<NowChat> nowChatProvider) {
    return new MediaUploader_Factory(clientProvider, contentResolverProvider, moshiProvider, hostUrlProvider, nowChatProvider);
  }

  /**
   * This signature mixes values that have already been read with sources that have not. When
   * changing the order, keep it in step with get() and the MediaUploader constructor.
   */
  public static MediaUploader newInstance(a_2<a0_2> clientProvider,
      ContentResolver contentResolver, Moshi moshi, a_2<String> hostUrlProvider,
      NowChat nowChat) {
    return new MediaUploader(clientProvider, contentResolver, moshi, hostUrlProvider, nowChat);
  }
}
