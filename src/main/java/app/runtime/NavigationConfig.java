package app.runtime;

/** How the chat screens' navigation bar looks: shown or not, its colours and its close icon. */
public class NavigationConfig {
  private boolean visible;
  private int primaryColor;
  private int secondaryColor;
  private int closeIcon;

  public NavigationConfig setVisible(boolean visible) {
    this.visible = visible;
    return this;
  }

  public NavigationConfig setPrimaryColor(int primaryColor) {
    this.primaryColor = primaryColor;
    return this;
  }

  public NavigationConfig setSecondaryColor(int secondaryColor) {
    this.secondaryColor = secondaryColor;
    return this;
  }

  public NavigationConfig setCloseIcon(int closeIcon) {
    this.closeIcon = closeIcon;
    return this;
  }
}
