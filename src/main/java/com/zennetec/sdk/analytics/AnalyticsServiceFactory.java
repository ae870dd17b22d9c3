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
 * without caching. Field names do not always match the provided types: for example,
 * networkProvider holds the Sha256Hasher.
 */
public final class AnalyticsServiceFactory implements Factory<AnalyticsTracker> {
  private final Provider<ChartTextFormatter> trackerProvider;

  private final Provider<AnalyticsRepository> repositoryProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<EventRecorder> eventProvider;

  private final Provider<EventQueue> queueProvider;

  private final Provider<PropertiesProvider> propertiesProvider;

  private final Provider<ServiceNowSdk> environmentProvider;

  private final Provider<HostExtractor> transportProvider;

  private final Provider<PropertiesSettings> settingsProvider;

  private final Provider<Sha256Hasher> networkProvider;

  public AnalyticsServiceFactory(Provider<ChartTextFormatter> trackerProvider,
      Provider<AnalyticsRepository> repositoryProvider, Provider<SessionManager> sessionProvider,
      Provider<EventRecorder> eventProvider, Provider<EventQueue> queueProvider,
      Provider<PropertiesProvider> propertiesProvider,
      Provider<ServiceNowSdk> environmentProvider, Provider<HostExtractor> transportProvider,
      Provider<PropertiesSettings> settingsProvider, Provider<Sha256Hasher> networkProvider) {
    this.trackerProvider = trackerProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.eventProvider = eventProvider;
    this.queueProvider = queueProvider;
    this.propertiesProvider = propertiesProvider;
    this.environmentProvider = environmentProvider;
    this.transportProvider = transportProvider;
    this.settingsProvider = settingsProvider;
    this.networkProvider = networkProvider;
  }

  /**
   * Static entry point; equivalent to the constructor with the same ten providers in the same
   * order.
   */
  public static AnalyticsServiceFactory create(Provider<ChartTextFormatter> trackerProvider,
      Provider<AnalyticsRepository> repositoryProvider, Provider<SessionManager> sessionProvider,
      Provider<EventRecorder> eventProvider, Provider<EventQueue> queueProvider,
      Provider<PropertiesProvider> propertiesProvider,
      Provider<ServiceNowSdk> environmentProvider, Provider<HostExtractor> transportProvider,
      Provider<PropertiesSettings> settingsProvider, Provider<Sha256Hasher> networkProvider) {
    return new AnalyticsServiceFactory(trackerProvider, repositoryProvider, sessionProvider, eventProvider, queueProvider, propertiesProvider, environmentProvider, transportProvider, settingsProvider, networkProvider);
  }

  /**
   * Builds the tracker from ready instances, without providers. The order is positional, so
   * swapping two arguments of the same type would compile but wire them wrongly.
   */
  public static AnalyticsTracker newInstance(ChartTextFormatter tracker,
      AnalyticsRepository repository, SessionManager session, EventRecorder event,
      EventQueue queue, PropertiesProvider properties, ServiceNowSdk environment,
      HostExtractor transport, PropertiesSettings settings, Sha256Hasher network) {
    return new AnalyticsTracker(tracker, repository, session, event, queue, properties, environment, transport, settings, network);
  }

  @Override
  public AnalyticsTracker get() {
    // Each provider is queried once per call, so a provider that creates new objects yields new
    // dependencies for each tracker.
    return newInstance(trackerProvider.get(), repositoryProvider.get(), sessionProvider.get(), eventProvider.get(), queueProvider.get(), propertiesProvider.get(), environmentProvider.get(), transportProvider.get(), settingsProvider.get(), networkProvider.get());
  }
}
