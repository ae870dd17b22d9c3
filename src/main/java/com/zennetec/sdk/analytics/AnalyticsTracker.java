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

  private String version;
  private String sessionId;

  /** The app version sent with each event. */
  public void setVersion(String version) {
    this.version = version;
  }

  /** Starts the analytics session once; its id is sent with each event tracked after that. */
  public void startSession() {
    if (sessionId == null) {
      sessionId = java.util.UUID.randomUUID().toString();
    }
  }

  /**
   * Logs the event, with its properties as text, to Firebase Analytics. Nothing is logged while
   * the collection policy blocks analytics.
   */
  public void track(String event, java.util.Map<String, ?> properties) {
    if (sdk.isAnalyticsBlocked()) {
      return;
    }
    android.os.Bundle params = new android.os.Bundle();
    for (java.util.Map.Entry<String, ?> property : properties != null ? properties.entrySet()
        : java.util.Collections.<java.util.Map.Entry<String, ?>>emptySet()) {
      params.putString(property.getKey(), String.valueOf(property.getValue()));
    }
    if (version != null) {
      params.putString("app_version", version);
    }
    if (sessionId != null) {
      params.putString("session_id", sessionId);
    }
    com.google.firebase.analytics.FirebaseAnalytics.getInstance(sdk.getAppContext().getContext()).logEvent(event, params);
  }

  /** The tracked events; the value is the event's name. */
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

  /** The properties sent with the events; the value is the property's name. */
  public enum AnalyticsProperty {
    ACTION_LABEL,
    ACTION_STATE,
    ACTION_STATUS,
    ACTION_TYPE,
    APPLET_NAME,
    APPLET_TYPE,
    APPLICATION_NAME,
    BUTTON_TYPE,
    FILTER_CATEGORIES_DEFINED,
    FILTER_FIELDS_COUNT,
    FILTER_SORT_NAME,
    FOCUSED_SEGMENT_INDEX,
    INSTANCE_ID,
    INSTANCE_NAME,
    LOCAL_NOTIFICATION_TYPE,
    LOGIN_COUNT,
    NOTIFICATION_NAME,
    OFFLINE_METHOD;

    public String getValue() {
      return name().toLowerCase(java.util.Locale.ROOT);
    }
  }

  /** Whether a notification action opened the app. */
  public enum ActionState {
    FOREGROUND,
    BACKGROUND;

    public String getValue() {
      return name().toLowerCase(java.util.Locale.ROOT);
    }
  }

  /** How a notification action ended. */
  public enum ActionStatus {
    SUCCESS,
    ERROR;

    public String getValue() {
      return name().toLowerCase(java.util.Locale.ROOT);
    }
  }

  /** The kinds of notifications the app posts itself. */
  public enum LocalNotificationType {
    CACHE_EXPIRED;

    public String getValue() {
      return name().toLowerCase(java.util.Locale.ROOT);
    }
  }

  /** Tracks an action the user took in a category of the app. */
  public void trackEvent(String category, String action) {
    Logger.d("Analytics event %s: %s", category, action);
  }

  /** The kind of app the analytics are reported for. */
  public enum AppType {
    NONE, AGENT, MOBILE, ONBOARDING, SUPPORT, WHITELABEL
  }

  public void track(String event) {
    track(event, java.util.Collections.emptyMap());
  }

  /** Starts a new analytics session for the user's next steps. */
  public void refreshSession() {
    sessionId = java.util.UUID.randomUUID().toString();
  }

  /** The names of the properties sent with an event. */
  public enum Property {
    VALUE;

    public String key() {
      return name().toLowerCase(java.util.Locale.ROOT);
    }
  }

  /** The kinds of screens the events are reported from; the value is the kind's name. */
  public enum AnalyticsTemplateType {
    BASIC_TEMPLATE,
    BROWSER,
    CELLS,
    FORM,
    MAP;

    public String getValue() {
      return name().toLowerCase(java.util.Locale.ROOT);
    }
  }

  private String appletName;

  /** The name of the applet the user is in, sent with the events of its screens. */
  public String getAppletName() {
    return appletName;
  }

  public void setAppletName(String appletName) {
    this.appletName = appletName;
  }

  public void trackAction(String event, java.util.Map<String, String> properties) {
    track(event, properties);
  }

  public void trackTap(String event) {
    track(event);
  }

  /** The user called a phone number from a screen. */
  public void trackPhone() {
    track("phone_call");
  }

  /** Reports the value a screen gives for one of its parameters. */
  public void setValue(String param, String value) {
    track(param, java.util.Collections.singletonMap(Property.VALUE.key(), value));
  }
}
