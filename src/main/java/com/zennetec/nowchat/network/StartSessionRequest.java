package com.zennetec.nowchat.network;

import com.zennetec.nowchat.NowChatThemeColors;

/** What the app sends to start a chat session: the user's preferences and the chat colours. */
public class StartSessionRequest {
  private final String userPreferences;
  private final NowChatThemeColors themeColors;

  public StartSessionRequest(String userPreferences, NowChatThemeColors themeColors) {
    this.userPreferences = userPreferences;
    this.themeColors = themeColors;
  }

  public String getUserPreferences() {
    return userPreferences;
  }

  public NowChatThemeColors getThemeColors() {
    return themeColors;
  }
}
