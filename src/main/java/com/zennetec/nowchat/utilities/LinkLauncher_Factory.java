/*
 * Builds LinkLauncher objects from a UrlUtils and the NowChat dependency, resolving both providers
 * on each get and passing them, in constructor order, through newInstance.
 */
package com.zennetec.nowchat.utilities;

import com.zennetec.nowchat.NowChat;
import com.zennetec.nowchat.helpers.UrlUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkLauncher_Factory implements Factory<LinkLauncher> {
  private final Provider<UrlUtils> urlUtilsProvider;

  private final Provider<NowChat> nowChatProvider;

  public LinkLauncher_Factory(Provider<UrlUtils> urlUtilsProvider,
      Provider<NowChat> nowChatProvider) {
    this.urlUtilsProvider = urlUtilsProvider;
    this.nowChatProvider = nowChatProvider;
  }

  @Override
  public LinkLauncher get() {
    return newInstance(urlUtilsProvider.get(), nowChatProvider.get());
  }

  public static LinkLauncher_Factory create(Provider<UrlUtils> urlUtilsProvider,
      Provider<NowChat> nowChatProvider) {
    return new LinkLauncher_Factory(urlUtilsProvider, nowChatProvider);
  }

  /**
   * Direct construction path that skips the providers, for callers that already hold both
   * dependencies; the argument order matches the LinkLauncher constructor.
   */
  public static LinkLauncher newInstance(UrlUtils urlUtils, NowChat nowChat) {
    return new LinkLauncher(urlUtils, nowChat);
  }
}
