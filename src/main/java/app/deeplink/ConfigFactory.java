/*
 * Dagger factory that builds a MobileDeepLinkParser from a scheme string, a host string, a
 * FirebaseDynamicLinkRepository client, environment settings and a HostExtractor. get() resolves
 * all five providers on each call and passes the values through newInstance to the parser
 * constructor, so every call yields a new parser.
 */
package app.deeplink;

import app.chartreport.FirebaseDynamicLinkRepository;

import com.zennetec.sdk.EnvironmentSettings;

import app.common.HostExtractor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigFactory implements Factory<MobileDeepLinkParser> {
  /**
   * Scheme and host share the type Provider<String>, so the compiler cannot catch them being
   * swapped. The constructor, create and newInstance all take scheme first, then host.
   */
  private final Provider<String> schemeProvider;

  private final Provider<String> hostProvider;

  private final Provider<FirebaseDynamicLinkRepository> clientProvider;

  private final Provider<EnvironmentSettings> environmentSettingsProvider;

  private final Provider<HostExtractor> hostExtractorProvider;

  public ConfigFactory(
      Provider<String> schemeProvider,
      Provider<String> hostProvider,
      Provider<FirebaseDynamicLinkRepository> clientProvider,
      Provider<EnvironmentSettings> environmentSettingsProvider,
      Provider<HostExtractor> hostExtractorProvider) {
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
      Provider<String> schemeProvider,
      Provider<String> hostProvider,
      Provider<FirebaseDynamicLinkRepository> clientProvider,
      Provider<EnvironmentSettings> environmentSettingsProvider,
      Provider<HostExtractor> hostExtractorProvider) {
    return new ConfigFactory(
        schemeProvider,
        hostProvider,
        clientProvider,
        environmentSettingsProvider,
        hostExtractorProvider);
  }

  /**
   * Builds the same parser that get() would, from plain values and without Dagger.
   */
  public static MobileDeepLinkParser newInstance(String scheme,
      String host,
      FirebaseDynamicLinkRepository client,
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
