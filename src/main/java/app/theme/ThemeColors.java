package app.theme;

import com.zennetec.nowchat.NowChatThemeColors;

/**
 * The colours of the instance's theme as the screens use them. The chat takes its share of them,
 * so this is also the chat's colour scheme.
 */
public class ThemeColors extends NowChatThemeColors {
  private final int secondaryColor;
  private final int toolbarColor;
  private final int navigationItemColor;
  private final int checkBoxColor;
  private final int statusBarColor;
  private final int accentColor;
  private final int defaultColor;
  private final int positiveColor;
  private final int destructiveColor;

  public ThemeColors(int primaryColor, int secondaryColor, int textColor, int toolbarColor,
      int navigationItemColor, int checkBoxColor, int statusBarColor, int accentColor,
      int defaultColor, int positiveColor, int destructiveColor) {
    super(primaryColor, textColor);
    this.secondaryColor = secondaryColor;
    this.toolbarColor = toolbarColor;
    this.navigationItemColor = navigationItemColor;
    this.checkBoxColor = checkBoxColor;
    this.statusBarColor = statusBarColor;
    this.accentColor = accentColor;
    this.defaultColor = defaultColor;
    this.positiveColor = positiveColor;
    this.destructiveColor = destructiveColor;
  }

  public int getSecondaryColor() {
    return secondaryColor;
  }

  public int getToolbarColor() {
    return toolbarColor;
  }

  public int getNavigationItemColor() {
    return navigationItemColor;
  }

  public int getCheckBoxColor() {
    return checkBoxColor;
  }

  public int getStatusBarColor() {
    return statusBarColor;
  }

  public int getAccentColor() {
    return accentColor;
  }

  /** The colour of a button without a named style. */
  public int defaultColor() {
    return defaultColor;
  }

  public int positiveColor() {
    return positiveColor;
  }

  public int destructiveColor() {
    return destructiveColor;
  }

  public int secondaryColor() {
    return secondaryColor;
  }

  /** The same as defaultColor(), for callers reading it as a property. */
  public int getDefaultColor() {
    return defaultColor;
  }
}
