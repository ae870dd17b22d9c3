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

    /** The name the event is sent under, its value. */
    public String getKey() {
      return getValue();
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

    /** The name the property is sent under, its value. */
    public String getKey() {
      return getValue();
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
    NONE, AGENT, MOBILE, ONBOARDING, SUPPORT, WHITELABEL;

    public String getValue() {
      return name().toLowerCase(java.util.Locale.ROOT);
    }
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

  /** Tracks the start of a chat with the virtual agent. */
  public void trackChatStarted() {
    track("chat_started", null);
  }

  private String appletName;
  private String appletType;

  /** The applet (screen) the user is on; its name and type are sent with the events about it. */
  public void setApplet(String name, String type) {
    appletName = name;
    appletType = type;
  }

  public String getAppletName() {
    return appletName;
  }

  public String getAppletType() {
    return appletType;
  }

  /** Tracks the event with its properties. */
  public void trackEvent(String event, java.util.Map<String, ?> properties) {
    track(event, properties);
  }

  /** Tracks an action the user took in a category of the app. */
  public void trackAction(String category, String action) {
    trackEvent(category, action);
  }

  /** Tracks a measured value under the metric's name. */
  public void trackMetric(String metric, double value) {
    track(metric, java.util.Collections.singletonMap(Property.VALUE.key(), value));
  }

  public void trackAppLaunch() {
    track("app_launch");
  }

  /** Ends the analytics session at logout, also when only the server changes. */
  public void onLogout(boolean isChangingServer) {
    sessionId = null;
  }

  /** Values sent with the events' properties; the value is the name. */
  public enum AnalyticsValue {
    LOST_SERVICE,
    MANUAL;

    public String getValue() {
      return name().toLowerCase(java.util.Locale.ROOT);
    }
  }

  /** The kind of screen a screen view is tracked for; the value is the kind's name. */
  public enum AnalyticsTemplateType {
    BASIC_TEMPLATE, BROWSER, CELLS, FORM, MAP;

    public String getValue() {
      return name().toLowerCase(java.util.Locale.ROOT);
    }

    public String getName() {
      return getValue();
    }
  }

  /** Tracks that the user viewed the named screen. */
  public void trackScreenView(String screenName) {
    track("screen_view", java.util.Collections.singletonMap("screen_name", screenName));
  }

  /**
   * Lets the tracker follow a web view. Screen views of web pages are tracked by their screen
   * (trackScreenView); Firebase Analytics records nothing inside the page, so there is nothing to
   * attach.
   */
  public void attachWebView(android.webkit.WebView webView) {
  }

  public void trackEvent(String event) {
    track(event);
  }

  public void trackEventWithProperties(String event, java.util.Map<String, ?> properties) {
    track(event, properties);
  }

  /** An event whose label says what it was about. */
  public void trackEventWithLabel(String event, String label) {
    track(event, java.util.Collections.singletonMap(Property.VALUE.key(), label));
  }

  /** A selection the user made, such as a tab or a segment, described in words. */
  public void trackSelection(String description) {
    trackEventWithLabel("selection", description);
  }

  /** A tap on a button, by its title. */
  public void trackButton(String title) {
    trackEventWithLabel("button_tapped", title);
  }

  public void trackScreenOpened(String screenName) {
    trackEventWithLabel("screen_opened", screenName);
  }

  /** The user called a phone number shown in the app. */
  public void trackPhoneCall() {
    track("phone_call");
  }

  public void trackDial() {
    trackPhoneCall();
  }

  /** A tap on a map marker, or on a cluster of them. */
  public void trackMapEvent(String clusterId, String markerId) {
    java.util.Map<String, String> properties = new java.util.HashMap<>();
    properties.put("cluster_id", clusterId);
    properties.put("marker_id", markerId);
    track("map_event", properties);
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
