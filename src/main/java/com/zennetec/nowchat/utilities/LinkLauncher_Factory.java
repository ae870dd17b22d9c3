package com.zennetec.nowchat.utilities;

import com.zennetec.nowchat.NowChat;
import com.zennetec.nowchat.helpers.UrlUtils;

import dg.e_2;

import ph.a_2;

/**
 * Each get() reads UrlUtils and NowChat again and builds a new LinkLauncher. Only the two sources
 * are kept between calls.
 */
public final class LinkLauncher_Factory implements e_2<LinkLauncher> {
  private final a_2<UrlUtils> urlUtilsProvider;

  private final a_2<NowChat> nowChatProvider;

  public LinkLauncher_Factory(a_2<UrlUtils> urlUtilsProvider,
      a_2<NowChat> nowChatProvider) {
    this.urlUtilsProvider = urlUtilsProvider;
    this.nowChatProvider = nowChatProvider;
  }

  @Override
  public LinkLauncher get() {
    return newInstance(urlUtilsProvider.get(), nowChatProvider.get());
  }

  public static LinkLauncher_Factory create(a_2<UrlUtils> urlUtilsProvider,
      a_2<NowChat> nowChatProvider) {
    return new LinkLauncher_Factory(urlUtilsProvider, nowChatProvider);
  }

  /**
   * Static so that callers with the values already in hand can skip the sources.
   */
  public static LinkLauncher newInstance(UrlUtils urlUtils, NowChat nowChat) {
    return new LinkLauncher(urlUtils, nowChat);
  }
}
