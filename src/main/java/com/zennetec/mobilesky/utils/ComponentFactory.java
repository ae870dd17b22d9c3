package com.zennetec.mobilesky.utils;

import app.common.HostExtractor;

import app.deeplink.MobileDeepLinkParser;

import data.GlobalSearchResultsViewModel;
import data.ListDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a UrlLoader from seven providers. Every get() asks each provider again and constructs a
 * new UrlLoader, so nothing is cached here.
 */
public final class ComponentFactory implements Factory<UrlLoader> {
  private final Provider<ListDataSource> listProvider;

  private final Provider<DeepLinkAppHandler> storageProvider;

  private final Provider<GlobalSearchResultsViewModel> settingsProvider;

  private final Provider<LinkAlertDialogs> networkProvider;

  private final Provider<MobileDeepLinkParser> keyValueProvider;

  private final Provider<HostExtractor> accountProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public ComponentFactory(Provider<ListDataSource> listProvider,
      Provider<DeepLinkAppHandler> storageProvider,
      Provider<GlobalSearchResultsViewModel> settingsProvider,
      Provider<LinkAlertDialogs> networkProvider,
      Provider<MobileDeepLinkParser> keyValueProvider, Provider<HostExtractor> accountProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    this.listProvider = listProvider;
    this.storageProvider = storageProvider;
    this.settingsProvider = settingsProvider;
    this.networkProvider = networkProvider;
    this.keyValueProvider = keyValueProvider;
    this.accountProvider = accountProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static ComponentFactory create(Provider<ListDataSource> listProvider,
      Provider<DeepLinkAppHandler> storageProvider,
      Provider<GlobalSearchResultsViewModel> settingsProvider,
      Provider<LinkAlertDialogs> networkProvider,
      Provider<MobileDeepLinkParser> keyValueProvider, Provider<HostExtractor> accountProvider,
      Provider<IntentFactory> intentFactoryProvider) {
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
