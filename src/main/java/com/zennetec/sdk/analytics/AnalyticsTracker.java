package com.zennetec.sdk.analytics;

import app.common.HostExtractor;
import app.common.Sha256Hasher;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.properties.PropertiesProvider;
import com.zennetec.sdk.properties.PropertiesSettings;
import logging.Logger;

/** Tracks the user's actions on screens for analytics. */
public class AnalyticsTracker {
  private final ChartTextFormatter formatter;
  private final AnalyticsRepository repository;
  private final SessionManager session;
  private final EventRecorder recorder;
  private final EventQueue queue;
  private final PropertiesProvider properties;
  private final ServiceNowSdk sdk;
  private final HostExtractor hostExtractor;
  private final PropertiesSettings settings;
  private final Sha256Hasher hasher;

  public AnalyticsTracker(ChartTextFormatter formatter, AnalyticsRepository repository, SessionManager session,
      EventRecorder recorder, EventQueue queue, PropertiesProvider properties, ServiceNowSdk sdk,
      HostExtractor hostExtractor, PropertiesSettings settings, Sha256Hasher hasher) {
    this.formatter = formatter;
    this.repository = repository;
    this.session = session;
    this.recorder = recorder;
    this.queue = queue;
    this.properties = properties;
    this.sdk = sdk;
    this.hostExtractor = hostExtractor;
    this.settings = settings;
    this.hasher = hasher;
  }

  /** Tracks an action the user took in a category of the app. */
  public void trackEvent(String category, String action) {
    Logger.d("Analytics event %s: %s", category, action);
  }

  /** The kind of app the analytics are reported for. */
  public enum AppType {
    NONE, AGENT, MOBILE, ONBOARDING, SUPPORT, WHITELABEL
  }
}
