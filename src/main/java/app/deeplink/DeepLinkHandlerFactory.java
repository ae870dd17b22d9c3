package app.deeplink;

import android.content.Context;

import com.zennetec.mobilesky.deeplink.DeepLinkHandler;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.mobilesky.utils.MobileUtils;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.properties.ServerPropertiesStore;

import dg.e_2;
import ph.a_2;

/**
 * Builds a new DeepLinkHandler on each get(). Six dependencies are resolved at that point; the
 * ServerPropertiesStore is passed on as an unresolved provider.
 */
public final class DeepLinkHandlerFactory implements e_2<DeepLinkHandler> {
  private final a_2<Context> applicationContextProvider;

  private final a_2<ServerPropertiesApi> serverPropertiesProvider;

  private final a_2<DeepLinkParamsParser> deepLinkParamsParserProvider;

  private final a_2<ChartValueFormatter> chartProvider;

  private final a_2<ServerPropertiesStore> serverPropertiesStoreProvider;

  private final a_2<MobileUtils> mobileUtilsProvider;

  private final a_2<LinkHandler> utilsProvider;

  public DeepLinkHandlerFactory(
      a_2<Context> applicationContextProvider,
      a_2<ServerPropertiesApi> serverPropertiesProvider,
      a_2<DeepLinkParamsParser> deepLinkParamsParserProvider,
      a_2<ChartValueFormatter> chartProvider,
      a_2<ServerPropertiesStore> serverPropertiesStoreProvider,
      a_2<MobileUtils> mobileUtilsProvider,
      a_2<LinkHandler> utilsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.serverPropertiesProvider = serverPropertiesProvider;
    this.deepLinkParamsParserProvider = deepLinkParamsParserProvider;
    this.chartProvider = chartProvider;
    this.serverPropertiesStoreProvider = serverPropertiesStoreProvider;
    this.mobileUtilsProvider = mobileUtilsProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public DeepLinkHandler get() {
    // Java evaluates arguments left to right, so the providers are resolved in this listed order.
    return newInstance(
        applicationContextProvider.get(),
        serverPropertiesProvider.get(),
        deepLinkParamsParserProvider.get(),
        chartProvider.get(),
        serverPropertiesStoreProvider,
        mobileUtilsProvider.get(),
        utilsProvider.get());
  }

  public static DeepLinkHandlerFactory create(
      a_2<Context> applicationContextProvider,
      a_2<ServerPropertiesApi> serverPropertiesProvider,
      a_2<DeepLinkParamsParser> deepLinkParamsParserProvider,
      a_2<ChartValueFormatter> chartProvider,
      a_2<ServerPropertiesStore> serverPropertiesStoreProvider,
      a_2<MobileUtils> mobileUtilsProvider,
      a_2<LinkHandler> utilsProvider) {
    return new DeepLinkHandlerFactory(
        applicationContextProvider,
        serverPropertiesProvider,
        deepLinkParamsParserProvider,
        chartProvider,
        serverPropertiesStoreProvider,
        mobileUtilsProvider,
        utilsProvider);
  }

  /**
   * Takes a provider for ServerPropertiesStore and plain instances for everything else. Argument
   * order must match the DeepLinkHandler constructor.
   */
  public static DeepLinkHandler newInstance(Context applicationContext,
      ServerPropertiesApi serverProperties,
      DeepLinkParamsParser deepLinkParamsParser,
      ChartValueFormatter chart,
      a_2<ServerPropertiesStore> serverPropertiesStoreProvider,
      MobileUtils mobileUtils,
      LinkHandler utils) {
    return new DeepLinkHandler(
        applicationContext,
        serverProperties,
        deepLinkParamsParser,
        chart,
        serverPropertiesStoreProvider,
        mobileUtils,
        utils);
  }
}
