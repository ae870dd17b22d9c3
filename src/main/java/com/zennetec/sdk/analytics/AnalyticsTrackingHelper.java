package com.zennetec.sdk.analytics;

import com.zennetec.sdk.rest.models.application.report.documents.ClickedSignal;

import logging.Logger;

/** Names and sends the app's user events. */
public class AnalyticsTrackingHelper {

  public void trackSearchFocused() {
    Logger.d("Analytics: search focused");
  }

  public void trackVoiceTapped() {
    Logger.d("Analytics: voice search tapped");
  }

  /** A global search result was opened: which search, where in the list, and what it signals. */
  public void trackGlobalSearchResultClicked(String searchId, String searchContext, String searchTerm, int position,
      ClickedSignal signal) {
    Logger.d("Analytics: search result %d of search %s (%s, context %s) opened, signal %s", position, searchId,
        searchTerm, searchContext, signal == null ? null : signal.getName());
  }

  private String eventName;

  /** The name the user events are sent under, e.g. "mobile.android.fulfiller.user.event". */
  public void setEventName(String eventName) {
    this.eventName = eventName;
  }

  public void onSessionStarted() {
    Logger.d("Analytics %s: session started", eventName);
  }

  public void onSessionEnded(AnalyticsLogoutType logoutType) {
    Logger.d("Analytics %s: session ended (%s)", eventName, logoutType);
  }

  /** Offline work is reported as its own session while offline mode is on. */
  public void startOfflineSession() {
    Logger.d("Analytics %s: offline session started", eventName);
  }

  public void endOfflineSession() {
    Logger.d("Analytics %s: offline session ended", eventName);
  }

  /** The app-management provider the session runs under. */
  public void setMamType(AnalyticsMamType mamType) {
    Logger.d("Analytics %s: MAM type %s", eventName, mamType);
  }

  public void setUserType(UserType userType) {
    Logger.d("Analytics %s: user type %s", eventName, userType);
  }

  /** The app-management provider the app runs under; kept for the providers still reported. */
  @Deprecated
  public enum AnalyticsMamType {
    INTUNE, BLACKBERRY, NOMAM
  }

  /** Why a session ended. */
  public enum AnalyticsLogoutType {
    USER_LOGOUT
  }

  /** Who the session belongs to. */
  public enum UserType {
    USER
  }

  public void onAppForegrounded() {
    Logger.d("Analytics: app foregrounded");
  }

  public void onAppBackgrounded() {
    Logger.d("Analytics: app backgrounded");
  }
}
