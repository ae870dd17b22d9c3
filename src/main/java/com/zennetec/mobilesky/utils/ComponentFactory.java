/*
 * Dagger factory that assembles a LinkHandler from browser, deep-link, custom tab, dialog, parser,
 * host-extraction and intent collaborators. create() wraps the seven providers. get() resolves
 * them and passes the results to provideInstance(), the only place here that calls the LinkHandler
 * constructor.
 */
package com.zennetec.mobilesky.utils;

import app.common.HostExtractor;

import app.deeplink.MobileDeepLinkParser;

import browser.CustomTabsOptions;
import browser.ExternalBrowserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a LinkHandler from seven providers. Every get() asks each provider again and constructs a
 * new LinkHandler, so nothing is cached here.
 */
public final class ComponentFactory implements Factory<LinkHandler> {
  /**
   * The factory keeps providers rather than resolved values. If a provider is unscoped, each get()
   * may receive a different object from it.
   */
  private final Provider<ExternalBrowserManager> externalBrowserManagerProvider;

  private final Provider<DeepLinkAppHandler> deepLinkAppHandlerProvider;

  private final Provider<CustomTabsOptions> customTabsOptionsProvider;

  private final Provider<LinkAlertDialogs> linkAlertDialogsProvider;

  private final Provider<MobileDeepLinkParser> deepLinkParserProvider;

  private final Provider<HostExtractor> hostExtractorProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public ComponentFactory(Provider<ExternalBrowserManager> externalBrowserManagerProvider,
      Provider<DeepLinkAppHandler> deepLinkAppHandlerProvider,
      Provider<CustomTabsOptions> customTabsOptionsProvider,
      Provider<LinkAlertDialogs> linkAlertDialogsProvider,
      Provider<MobileDeepLinkParser> deepLinkParserProvider, Provider<HostExtractor> hostExtractorProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    this.externalBrowserManagerProvider = externalBrowserManagerProvider;
    this.deepLinkAppHandlerProvider = deepLinkAppHandlerProvider;
    this.customTabsOptionsProvider = customTabsOptionsProvider;
    this.linkAlertDialogsProvider = linkAlertDialogsProvider;
    this.deepLinkParserProvider = deepLinkParserProvider;
    this.hostExtractorProvider = hostExtractorProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static ComponentFactory create(Provider<ExternalBrowserManager> externalBrowserManagerProvider,
      Provider<DeepLinkAppHandler> deepLinkAppHandlerProvider,
      Provider<CustomTabsOptions> customTabsOptionsProvider,
      Provider<LinkAlertDialogs> linkAlertDialogsProvider,
      Provider<MobileDeepLinkParser> deepLinkParserProvider, Provider<HostExtractor> hostExtractorProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    // Static entry point that wraps the given providers exactly as the constructor does, in the
    // same order.
    return new ComponentFactory(externalBrowserManagerProvider, deepLinkAppHandlerProvider, customTabsOptionsProvider, linkAlertDialogsProvider, deepLinkParserProvider, hostExtractorProvider, intentFactoryProvider);
  }

  /**
   * Arguments are passed by position, so their order must match the LinkHandler constructor.
   */
  public static LinkHandler provideInstance(ExternalBrowserManager externalBrowserManager,
      DeepLinkAppHandler deepLinkAppHandler, CustomTabsOptions customTabsOptions,
      LinkAlertDialogs linkAlertDialogs, MobileDeepLinkParser deepLinkParser,
      HostExtractor hostExtractor, IntentFactory intentFactory) {
    // All seven parameters are reference types, and several could be swapped without a compile
    // error, so any reordering must be mirrored here and in get().
    return new LinkHandler(externalBrowserManager, deepLinkAppHandler, customTabsOptions, linkAlertDialogs, deepLinkParser, hostExtractor, intentFactory);
  }

  @Override
  public LinkHandler get() {
    // Java evaluates arguments left to right, so providers are resolved in parameter order. If one
    // throws, the later providers are never asked and no LinkHandler is built.
    return provideInstance(externalBrowserManagerProvider.get(), deepLinkAppHandlerProvider.get(), customTabsOptionsProvider.get(), linkAlertDialogsProvider.get(), deepLinkParserProvider.get(), hostExtractorProvider.get(), intentFactoryProvider.get());
  }
}
