/*
 * An immutable value for one button that a page describes in JSON. It is built by fromJson and
 * read through getters by the screen that draws it. The callback string is what
 * CabrilloBridge.executeButton sends back to the page when the button is tapped.
 */
package com.zennetec.cabrillo;

import org.json.JSONObject;

/** A toolbar or bottom-bar button a Cabrillo page asks for, run through its callback when tapped. */
public class CabrilloButton {

  /** Where the button goes. */
  public enum Style {
    /**
     * DEFAULT is also what fromJson picks for any style string it does not recognise.
     */
    DEFAULT,
    OVERFLOW,
    REPLACE_BACK_BUTTON
  }

  private final String title;
  private final String imageName;
  private final String textColor;
  private final Style buttonStyle;
  private final boolean enabled;
  /**
   * An Integer, so an absent badge (null) stays distinct from a count of 0.
   */
  private final Integer badgeCount;
  private final String accessibilityLabel;
  private final String accessibilityValue;
  /**
   * The name of the page's JavaScript callback; when it is null, CabrilloBridge.respond sends
   * nothing on a tap.
   */
  private final String callback;

  public CabrilloButton(String title, String imageName, String textColor, Style buttonStyle, boolean enabled,
      Integer badgeCount, String accessibilityLabel, String accessibilityValue, String callback) {
    this.title = title;
    this.imageName = imageName;
    this.textColor = textColor;
    this.buttonStyle = buttonStyle;
    this.enabled = enabled;
    this.badgeCount = badgeCount;
    this.accessibilityLabel = accessibilityLabel;
    this.accessibilityValue = accessibilityValue;
    this.callback = callback;
  }

  /**
   * Reads a button as the page sends it, e.g. {"title":"Cart","imageName":"cart","style":"overflow",
   * "badgeCount":3,"callback":"cartTapped"}; style is "default", "overflow" or "replaceBackButton".
   */
  static CabrilloButton fromJson(JSONObject json) {
    // The match is exact and case-sensitive: "overflow" gives OVERFLOW and "replaceBackButton"
    // gives REPLACE_BACK_BUTTON. A missing style, or one like "Overflow", gives DEFAULT.
    String style = json.optString("style", "default");
    Style buttonStyle = "overflow".equals(style) ? Style.OVERFLOW
        : "replaceBackButton".equals(style) ? Style.REPLACE_BACK_BUTTON : Style.DEFAULT;
    // Absent text keys become null, and absent "enabled" means enabled. The has() check keeps a
    // missing badge null. A present but non-numeric badgeCount, such as "three", becomes 0 through
    // optInt, while "3" becomes 3.
    return new CabrilloButton(
        json.optString("title", null),
        json.optString("imageName", null),
        json.optString("textColor", null),
        buttonStyle,
        json.optBoolean("enabled", true),
        json.has("badgeCount") ? json.optInt("badgeCount") : null,
        json.optString("accessibilityLabel", null),
        json.optString("accessibilityValue", null),
        json.optString("callback", null));
  }

  public String getTitle() {
    return title;
  }

  public String getImageName() {
    return imageName;
  }

  public String getTextColor() {
    return textColor;
  }

  public Style getButtonStyle() {
    return buttonStyle;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public Integer getBadgeCount() {
    return badgeCount;
  }

  public String getAccessibilityLabel() {
    return accessibilityLabel;
  }

  public String getAccessibilityValue() {
    return accessibilityValue;
  }

  public String getCallback() {
    return callback;
  }
}
