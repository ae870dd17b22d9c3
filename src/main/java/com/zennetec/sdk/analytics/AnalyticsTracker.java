package com.zennetec.sdk.analytics;

import java.util.Map;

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

  /** The user events tracked, by their analytics name. */
  public enum AnalyticsEvent {
    ALL_NOTIFICATIONS_DISABLED,
    FIELD_ACTION,
    GO_OFFLINE,
    INDIVIDUAL_NOTIFICATION_DISABLED,
    LOCAL_NOTIFICATION_TAPPED,
    NOTIFICATION_ACTION,
    OPEN_DYNAMIC_SEGMENT_FORM,
    OPEN_FILTERS_DIALOG,
    OPEN_SORTING_DIALOG,
    QUICK_ACTION_TAPPED,
    SEARCH_PILLS_TAPPED,
    SELECT_ONE_TAP,
    SPANNABLE_TAP,
    USER_LOGIN,
    VOICE_SEARCH_START;

    public String getValue() {
      return name().toLowerCase(java.util.Locale.ROOT);
    }
  }

  /** The names of the properties sent with an event. */
  public enum Property {
    VALUE;

    public String key() {
      return name().toLowerCase(java.util.Locale.ROOT);
    }
  }

  public void track(String event) {
    track(event, null);
  }

  public void track(String event, Map<String, ?> properties) {
    Logger.d("Analytics event %s %s", event, properties);
  }

  /** Starts a new analytics session for the user's next steps. */
  public void refreshSession() {
    Logger.d("Analytics session refreshed");
  }
}
