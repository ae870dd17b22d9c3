/*
 * Static setters that each assign one package-private field of MultiselectActivity. They reach
 * those fields only because this class sits in the same package. The value is stored as given,
 * with no check.
 */
package com.zennetec.mobilesky.ui.core.activity;

import app.theme.ThemeColors;
import com.zennetec.mobilesky.ui.theming.ThemedActivityHelper;
import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.sdk.properties.ServerPropertiesStore;

import javax.inject.Provider;

/**
 * Writes directly into MultiselectActivity's package-private fields.
 */
public final class MultiselectActivityInjector {
  public static void injectSecurityPolicy(MultiselectActivity instance, SecurityPolicy securityPolicy) {
    instance.securityPolicy = securityPolicy;
  }

  public static void injectThemeHelper(MultiselectActivity instance, ThemedActivityHelper themeHelper) {
    instance.themeHelper = themeHelper;
  }

  /**
   * Despite the method name, this assigns the themeColors field.
   */
  public static void injectViewModel(MultiselectActivity instance, ThemeColors themeColors) {
    instance.themeColors = themeColors;
  }

  /**
   * The provider itself is stored, not a store, so the activity obtains the ServerPropertiesStore
   * only when it calls get.
   */
  public static void injectSettingsProvider(MultiselectActivity instance,
      Provider<ServerPropertiesStore> settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
