package app.deeplink;

import charts.ChartClient;

import com.zennetec.sdk.EnvironmentSettings;

import app.common.HostExtractor;
import dg.e_2;
import ph.a_2;

/**
 * Builds a new MobileDeepLinkParser on every get(), resolving all five providers in declaration
 * order.
 */
public final class ConfigFactory implements e_2<MobileDeepLinkParser> {
  /**
   * Scheme and host are both String providers, so swapping them here, in create() or in
   * newInstance() still compiles. Only the argument position tells them apart.
   */
  private final a_2<String> schemeProvider;

  private final a_2<String> hostProvider;

  private final a_2<ChartClient> clientProvider;

  private final a_2<EnvironmentSettings> environmentSettingsProvider;

  private final a_2<HostExtractor> hostExtractorProvider;

  public ConfigFactory(
      a_2<String> schemeProvider,
      a_2<String> hostProvider,
      a_2<ChartClient> clientProvider,
      a_2<EnvironmentSettings> environmentSettingsProvider,
      a_2<HostExtractor> hostExtractorProvider) {
    this.schemeProvider = schemeProvider;
    this.hostProvider = hostProvider;
    this.clientProvider = clientProvider;
    this.environmentSettingsProvider = environmentSettingsProvider;
    this.hostExtractorProvider = hostExtractorProvider;
  }

  @Override
  public MobileDeepLinkParser get() {
    return newInstance(
        schemeProvider.get(),
        hostProvider.get(),
        clientProvider.get(),
        environmentSettingsProvider.get(),
        hostExtractorProvider.get());
  }

  public static ConfigFactory create(
      a_2<String> schemeProvider,
      a_2<String> hostProvider,
      a_2<ChartClient> clientProvider,
      a_2<EnvironmentSettings> environmentSettingsProvider,
      a_2<HostExtractor> hostExtractorProvider) {
    return new ConfigFactory(
        schemeProvider,
        hostProvider,
        clientProvider,
        environmentSettingsProvider,
        hostExtractorProvider);
  }

  /**
   * Argument order must match the MobileDeepLinkParser constructor; the first two are both
   * Strings.
   */
  public static MobileDeepLinkParser newInstance(String scheme,
      String host,
      ChartClient client,
      EnvironmentSettings environmentSettings,
      HostExtractor hostExtractor) {
    return new MobileDeepLinkParser(
        scheme,
        host,
        client,
        environmentSettings,
        hostExtractor);
  }
}
