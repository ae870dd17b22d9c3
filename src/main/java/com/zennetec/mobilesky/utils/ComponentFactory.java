package com.zennetec.mobilesky.utils;

import app.common.HostExtractor;

import app.deeplink.MobileDeepLinkParser;

import browser.CustomTabsOptions;
import browser.ExternalBrowserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a UrlLoader from seven providers. Every get() asks each provider again and constructs a
 * new UrlLoader, so nothing is cached here.
 */
public final class ComponentFactory implements Factory<LinkHandler> {
  private final Provider<ExternalBrowserManager> listProvider;

  private final Provider<DeepLinkAppHandler> storageProvider;

  private final Provider<CustomTabsOptions> settingsProvider;

  private final Provider<LinkAlertDialogs> networkProvider;

  private final Provider<MobileDeepLinkParser> keyValueProvider;

  private final Provider<HostExtractor> accountProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public ComponentFactory(Provider<ExternalBrowserManager> listProvider,
      Provider<DeepLinkAppHandler> storageProvider,
      Provider<CustomTabsOptions> settingsProvider,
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

  public static ComponentFactory create(Provider<ExternalBrowserManager> listProvider,
      Provider<DeepLinkAppHandler> storageProvider,
      Provider<CustomTabsOptions> settingsProvider,
      Provider<LinkAlertDialogs> networkProvider,
      Provider<MobileDeepLinkParser> keyValueProvider, Provider<HostExtractor> accountProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    return new ComponentFactory(listProvider, storageProvider, settingsProvider, networkProvider, keyValueProvider, accountProvider, intentFactoryProvider);
  }

  /**
   * Arguments are passed by position, so their order must match the UrlLoader constructor. The
   * parameter names do not follow the types they carry.
   */
  public static LinkHandler provideInstance(ExternalBrowserManager listProvider,
      DeepLinkAppHandler storageProvider, CustomTabsOptions settingsProvider,
      LinkAlertDialogs networkProvider, MobileDeepLinkParser keyValueProvider,
      HostExtractor accountProvider, IntentFactory intentFactoryProvider) {
    return new LinkHandler(listProvider, storageProvider, settingsProvider, networkProvider, keyValueProvider, accountProvider, intentFactoryProvider);
  }

  @Override
  public LinkHandler get() {
    // Providers are resolved in declaration order on each call, and whatever they return is passed
    // on as is.
    return provideInstance(listProvider.get(), storageProvider.get(), settingsProvider.get(), networkProvider.get(), keyValueProvider.get(), accountProvider.get(), intentFactoryProvider.get());
  }
}
