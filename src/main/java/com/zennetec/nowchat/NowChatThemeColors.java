package com.zennetec.nowchat;

/** The colours the chat screens take from the app's theme. */
public class NowChatThemeColors {
  private final int primaryColor;
  private final int textColor;

  public NowChatThemeColors(int primaryColor, int textColor) {
    this.primaryColor = primaryColor;
    this.textColor = textColor;
  }

  public int getPrimaryColor() {
    return primaryColor;
  }

  public int getTextColor() {
    return textColor;
  }
}
