/*
 * Dagger factory for DeepLinkHandler. It wires in the application context, server properties, a
 * DeepLinkParamsParser, a ChartValueFormatter, a server properties store, MobileUtils and a
 * LinkHandler. get() resolves six of the seven providers at once, and newInstance passes
 * everything, in the same order, to the DeepLinkHandler constructor. The parser and formatter are
 * the types that GsonSerializerFactory and DocumentHandlerFactory in this package produce. The
 * resulting handler is what NavigationControllerFactory feeds into DeepLinkViewModel.
 */
package app.deeplink;

import android.content.Context;

import com.zennetec.mobilesky.deeplink.DeepLinkHandler;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.mobilesky.utils.MobileUtils;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.properties.ServerPropertiesStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeepLinkHandlerFactory implements Factory<DeepLinkHandler> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ServerPropertiesApi> serverPropertiesProvider;

  private final Provider<DeepLinkParamsParser> deepLinkParamsParserProvider;

  /**
   * Holds the ChartValueFormatter provider, which the constructor, create and newInstance all keep
   * in fourth position.
   */
  private final Provider<ChartValueFormatter> universalLinkRepositoryProvider;

  /**
   * Unlike the other fields, this provider is forwarded unresolved, so no ServerPropertiesStore is
   * created when the handler is built.
   */
  private final Provider<ServerPropertiesStore> serverPropertiesStoreProvider;

  private final Provider<MobileUtils> mobileUtilsProvider;

  private final Provider<LinkHandler> linkHandlerProvider;

  public DeepLinkHandlerFactory(
      Provider<Context> applicationContextProvider,
      Provider<ServerPropertiesApi> serverPropertiesProvider,
      Provider<DeepLinkParamsParser> deepLinkParamsParserProvider,
      Provider<ChartValueFormatter> universalLinkRepositoryProvider,
      Provider<ServerPropertiesStore> serverPropertiesStoreProvider,
      Provider<MobileUtils> mobileUtilsProvider,
      Provider<LinkHandler> linkHandlerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.serverPropertiesProvider = serverPropertiesProvider;
    this.deepLinkParamsParserProvider = deepLinkParamsParserProvider;
    this.universalLinkRepositoryProvider = universalLinkRepositoryProvider;
    this.serverPropertiesStoreProvider = serverPropertiesStoreProvider;
    this.mobileUtilsProvider = mobileUtilsProvider;
    this.linkHandlerProvider = linkHandlerProvider;
  }

  @Override
  public DeepLinkHandler get() {
    // Every get() builds a new DeepLinkHandler with freshly resolved dependencies, except the
    // store, whose Provider is passed in place of a value.
    return newInstance(
        applicationContextProvider.get(),
        serverPropertiesProvider.get(),
        deepLinkParamsParserProvider.get(),
        universalLinkRepositoryProvider.get(),
        serverPropertiesStoreProvider,
        mobileUtilsProvider.get(),
        linkHandlerProvider.get());
  }

  public static DeepLinkHandlerFactory create(
      Provider<Context> applicationContextProvider,
      Provider<ServerPropertiesApi> serverPropertiesProvider,
      Provider<DeepLinkParamsParser> deepLinkParamsParserProvider,
      Provider<ChartValueFormatter> universalLinkRepositoryProvider,
      Provider<ServerPropertiesStore> serverPropertiesStoreProvider,
      Provider<MobileUtils> mobileUtilsProvider,
      Provider<LinkHandler> linkHandlerProvider) {
    return new DeepLinkHandlerFactory(
        applicationContextProvider,
        serverPropertiesProvider,
        deepLinkParamsParserProvider,
        universalLinkRepositoryProvider,
        serverPropertiesStoreProvider,
        mobileUtilsProvider,
        linkHandlerProvider);
  }

  /**
   * The fifth parameter is a Provider, not a store, so a direct caller must wrap the store in a
   * Provider.
   */
  public static DeepLinkHandler newInstance(Context applicationContext,
      ServerPropertiesApi serverProperties,
      DeepLinkParamsParser deepLinkParamsParser,
      ChartValueFormatter universalLinkRepository,
      Provider<ServerPropertiesStore> serverPropertiesStoreProvider,
      MobileUtils mobileUtils,
      LinkHandler linkHandler) {
    return new DeepLinkHandler(
        applicationContext,
        serverProperties,
        deepLinkParamsParser,
        universalLinkRepository,
        serverPropertiesStoreProvider,
        mobileUtils,
        linkHandler);
  }
}
