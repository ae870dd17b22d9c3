package com.zennetec.mobilesky.utils;

import app.common.HostExtractor;

import app.deeplink.MobileDeepLinkParser;

import data.GlobalSearchResultsViewModel;
import data.ListDataSource;

import dg.e_2;

import ph.a_2;

/**
 * Builds a UrlLoader from seven providers. Every get() asks each provider again and constructs a
 * new UrlLoader, so nothing is cached here.
 */
public final class ComponentFactory implements e_2<UrlLoader> {
  private final a_2<ListDataSource> listProvider;

  private final a_2<DeepLinkAppHandler> storageProvider;

  private final a_2<GlobalSearchResultsViewModel> settingsProvider;

  private final a_2<LinkAlertDialogs> networkProvider;

  private final a_2<MobileDeepLinkParser> keyValueProvider;

  private final a_2<HostExtractor> accountProvider;

  private final a_2<IntentFactory> intentFactoryProvider;

  public ComponentFactory(a_2<ListDataSource> listProvider,
      a_2<DeepLinkAppHandler> storageProvider,
      a_2<GlobalSearchResultsViewModel> settingsProvider,
      a_2<LinkAlertDialogs> networkProvider,
      a_2<MobileDeepLinkParser> keyValueProvider, a_2<HostExtractor> accountProvider,
      a_2<IntentFactory> intentFactoryProvider) {
    this.listProvider = listProvider;
    this.storageProvider = storageProvider;
    this.settingsProvider = settingsProvider;
    this.networkProvider = networkProvider;
    this.keyValueProvider = keyValueProvider;
    this.accountProvider = accountProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static ComponentFactory create(a_2<ListDataSource> listProvider,
      a_2<DeepLinkAppHandler> storageProvider,
      a_2<GlobalSearchResultsViewModel> settingsProvider,
      a_2<LinkAlertDialogs> networkProvider,
      a_2<MobileDeepLinkParser> keyValueProvider, a_2<HostExtractor> accountProvider,
      a_2<IntentFactory> intentFactoryProvider) {
    return new ComponentFactory(listProvider, storageProvider, settingsProvider, networkProvider, keyValueProvider, accountProvider, intentFactoryProvider);
  }

  /**
   * Arguments are passed by position, so their order must match the UrlLoader constructor. The
   * parameter names do not follow the types they carry.
   */
  public static UrlLoader provideInstance(ListDataSource listProvider,
      DeepLinkAppHandler storageProvider, GlobalSearchResultsViewModel settingsProvider,
      LinkAlertDialogs networkProvider, MobileDeepLinkParser keyValueProvider,
      HostExtractor accountProvider, IntentFactory intentFactoryProvider) {
    return new UrlLoader(listProvider, storageProvider, settingsProvider, networkProvider, keyValueProvider, accountProvider, intentFactoryProvider);
  }

  @Override
  public UrlLoader get() {
    // Providers are resolved in declaration order on each call, and whatever they return is passed
    // on as is.
    return provideInstance(listProvider.get(), storageProvider.get(), settingsProvider.get(), networkProvider.get(), keyValueProvider.get(), accountProvider.get(), intentFactoryProvider.get());
  }
}
