package com.zennetec.sdk;

import com.google.gson.JsonObject;
import com.zennetec.nowchat.NowChatThemeColors;
import com.zennetec.nowchat.network.StartSessionRequest;

/** The chat settings of the current environment: theme colours and the user's preferences. */
public class DynamicMenuNavigator {
  private NowChatThemeColors themeColors;
  private String userPreferences;
  private JsonObject chatSession;

  /** Sets the chat theme colours. */
  public void w(NowChatThemeColors themeColors) {
    this.themeColors = themeColors;
  }

  /** Sets the user's preferences, as JSON text. */
  public void v(String userPreferences) {
    this.userPreferences = userPreferences;
  }

  /** Keeps the chat session the instance started for a chat action. */
  public void s(JsonObject chatSession) {
    this.chatSession = chatSession;
  }

  /** The chat session last started, or null. */
  public JsonObject t() {
    return chatSession;
  }

  /** The request that starts a chat session with the current settings. */
  public StartSessionRequest r() {
    return new StartSessionRequest(userPreferences, themeColors);
  }
}
