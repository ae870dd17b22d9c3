/*
 * Dagger-style factory wiring ten dependency providers into AnalyticsTracker. create wraps the
 * providers in a factory, and get pulls one value from each provider and hands them to
 * newInstance, which calls the AnalyticsTracker constructor. The ten values are passed by
 * position, so the order of parameters in create, the constructor, newInstance and get must stay
 * the same. newInstance can also be called directly when all ten dependencies are already at hand
 * and no providers are involved.
 */
package com.zennetec.sdk.analytics;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.properties.PropertiesProvider;
import com.zennetec.sdk.properties.PropertiesSettings;

import app.common.HostExtractor;
import app.common.Sha256Hasher;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies AnalyticsTracker instances from ten providers and builds a fresh tracker on every get()
 * without caching.
 */
public final class AnalyticsServiceFactory implements Factory<AnalyticsTracker> {
  private final Provider<ChartTextFormatter> formatterProvider;

  private final Provider<AnalyticsRepository> repositoryProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<EventRecorder> eventProvider;

  private final Provider<EventQueue> queueProvider;

  private final Provider<PropertiesProvider> propertiesProvider;

  private final Provider<ServiceNowSdk> sdkProvider;

  private final Provider<HostExtractor> hostExtractorProvider;

  private final Provider<PropertiesSettings> settingsProvider;

  private final Provider<Sha256Hasher> hasherProvider;

  /**
   * Stores each provider as given, with no null checks. A null provider only fails later, when get
   * dereferences it.
   */
  public AnalyticsServiceFactory(Provider<ChartTextFormatter> formatterProvider,
      Provider<AnalyticsRepository> repositoryProvider, Provider<SessionManager> sessionProvider,
      Provider<EventRecorder> eventProvider, Provider<EventQueue> queueProvider,
      Provider<PropertiesProvider> propertiesProvider,
      Provider<ServiceNowSdk> sdkProvider, Provider<HostExtractor> hostExtractorProvider,
      Provider<PropertiesSettings> settingsProvider, Provider<Sha256Hasher> hasherProvider) {
    this.formatterProvider = formatterProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.eventProvider = eventProvider;
    this.queueProvider = queueProvider;
    this.propertiesProvider = propertiesProvider;
    this.sdkProvider = sdkProvider;
    this.hostExtractorProvider = hostExtractorProvider;
    this.settingsProvider = settingsProvider;
    this.hasherProvider = hasherProvider;
  }

  /**
   * Static entry point that does exactly what the constructor does. Generated wiring code normally
   * calls this rather than the constructor.
   */
  public static AnalyticsServiceFactory create(Provider<ChartTextFormatter> formatterProvider,
      Provider<AnalyticsRepository> repositoryProvider, Provider<SessionManager> sessionProvider,
      Provider<EventRecorder> eventProvider, Provider<EventQueue> queueProvider,
      Provider<PropertiesProvider> propertiesProvider,
      Provider<ServiceNowSdk> sdkProvider, Provider<HostExtractor> hostExtractorProvider,
      Provider<PropertiesSettings> settingsProvider, Provider<Sha256Hasher> hasherProvider) {
    return new AnalyticsServiceFactory(formatterProvider, repositoryProvider, sessionProvider, eventProvider, queueProvider, propertiesProvider, sdkProvider, hostExtractorProvider, settingsProvider, hasherProvider);
  }

  /**
   * Builds a tracker from ready-made values. The parameter order mirrors the AnalyticsTracker
   * constructor one for one, so swapping two arguments of the same type would compile but wire the
   * wrong dependency.
   */
  public static AnalyticsTracker newInstance(ChartTextFormatter formatter,
      AnalyticsRepository repository, SessionManager session, EventRecorder event,
      EventQueue queue, PropertiesProvider properties, ServiceNowSdk sdk,
      HostExtractor hostExtractor, PropertiesSettings settings, Sha256Hasher hasher) {
    return new AnalyticsTracker(formatter, repository, session, event, queue, properties, sdk, hostExtractor, settings, hasher);
  }

  @Override
  public AnalyticsTracker get() {
    // Calls get on every provider once per call, left to right in field order. Whether two
    // trackers end up sharing a dependency depends only on how that provider is scoped, not on
    // this factory.
    return newInstance(formatterProvider.get(), repositoryProvider.get(), sessionProvider.get(), eventProvider.get(), queueProvider.get(), propertiesProvider.get(), sdkProvider.get(), hostExtractorProvider.get(), settingsProvider.get(), hasherProvider.get());
  }
}
