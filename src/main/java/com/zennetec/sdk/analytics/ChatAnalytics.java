package com.zennetec.sdk.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Analytics events of the chat with the virtual agent. */
public class ChatAnalytics {
  private final FirebaseAnalytics analytics;

  public ChatAnalytics(FirebaseAnalytics analytics) {
    this.analytics = analytics;
  }

  public void trackChatStarted() {
    analytics.logEvent("chat_started", null);
  }
}
