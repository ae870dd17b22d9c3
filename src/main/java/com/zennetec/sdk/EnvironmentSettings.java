package com.zennetec.sdk;

/** The release family of an instance, which decides what the app may do with it. */
public enum EnvironmentSettings {
  UNKNOWN,
  MADRID,
  NEW_YORK,
  /** A release after Quebec: links to the instance are looked up as universal links. */
  ROME;

  /** The settings used when the instance's release is not known yet. */
  public static EnvironmentSettings defaultSettings() {
    return NEW_YORK;
  }

  /** Whether in-app sign-in is available on this release. */
  public boolean D() {
    return this != UNKNOWN;
  }

  /** Whether the release is Quebec or an earlier one. */
  public boolean isQuebecOrEarlier() {
    return ordinal() <= NEW_YORK.ordinal();
  }

  /** Whether deep links are opened directly, without the Firebase Dynamic Links lookup: after Quebec. */
  public boolean isDirectDeepLinkEnabled() {
    return !isQuebecOrEarlier();
  }

  /** Whether the instance runs the Madrid release. */
  public boolean isMadridInstance() {
    return this == MADRID;
  }

  /** Whether reference lists show their picks as the list's own item views (New York and later). */
  public boolean isItemViewsEnabled() {
    return ordinal() >= NEW_YORK.ordinal();
  }

  /** Whether the instance has the grouped global search API (New York and later). */
  public boolean isNewSearchApi() {
    return ordinal() >= NEW_YORK.ordinal();
  }

  /** The settings of a stored name; an unknown or empty name gives the default settings. */
  public static EnvironmentSettings fromName(String name) {
    for (EnvironmentSettings settings : values()) {
      if (settings.name().equals(name)) {
        return settings;
      }
    }
    return defaultSettings();
  }

  /**
   * Whether chat actions open the instance's web chat rather than a native chat session: New York and
   * later, when the instance's properties say so.
   */
  public boolean isWebChatEnabled() {
    ServiceNowSdk sdk = ServiceNowSdk.getInstance();
    return ordinal() >= NEW_YORK.ordinal() && sdk != null && sdk.getPreferences() != null && sdk.getPreferences().isWebChatEnabled();
  }

  /**
   * The release family of the minimum version an instance reports before sign-in ("3.0.0" and
   * later is Rome, "2.x" New York, "1.x" Madrid); unknown when there is none or it cannot be read.
   */
  public static EnvironmentSettings fromVersion(String version) {
    if (version == null) {
      return UNKNOWN;
    }
    try {
      int major = Integer.parseInt(version.trim().split("\\.")[0]);
      return major >= 3 ? ROME : major == 2 ? NEW_YORK : major == 1 ? MADRID : UNKNOWN;
    } catch (NumberFormatException e) {
      return UNKNOWN;
    }
  }

  /** The minimum version an instance of this release reports. */
  public String getVersionName() {
    switch (this) {
      case MADRID:
        return "1.0.0";
      case NEW_YORK:
        return "2.0.0";
      case ROME:
        return "3.0.0";
      default:
        return "";
    }
  }

  /** The release's name as shown to the user. */
  public String getDisplayName() {
    switch (this) {
      case MADRID:
        return "Madrid";
      case NEW_YORK:
        return "New York";
      case ROME:
        return "Rome";
      default:
        return "";
    }
  }

  /** Whether the requestor apps may sign in to this release: New York and later. */
  public boolean isRequestorSupported() {
    return ordinal() >= NEW_YORK.ordinal();
  }

  /** Whether the Lightstep app may sign in to this release: New York and later. */
  public boolean isLightstepSupported() {
    return ordinal() >= NEW_YORK.ordinal();
  }
}
