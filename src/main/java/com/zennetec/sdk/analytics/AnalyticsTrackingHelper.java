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

  public void onAppForegrounded() {
    Logger.d("Analytics: app foregrounded");
  }

  public void onAppBackgrounded() {
    Logger.d("Analytics: app backgrounded");
  }
}
