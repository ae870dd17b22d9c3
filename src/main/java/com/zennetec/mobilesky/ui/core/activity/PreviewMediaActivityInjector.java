/*
 * Static setters that each assign one package-private field of PreviewMediaActivity: the security
 * policy, theme colours, intent factory, file vault and image loader. They work only because this
 * class shares the activity's package. Each value is stored exactly as passed.
 */
package com.zennetec.mobilesky.ui.core.activity;

import app.theme.ThemeColors;
import com.zennetec.mobilesky.utils.IntentFactory;
import com.zennetec.mobilesky.utils.OfflineImageLoader;
import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.storage.FileVault;

/**
 * Writes directly into PreviewMediaActivity's package-private fields.
 */
public final class PreviewMediaActivityInjector {
  public static void injectSecurityPolicy(PreviewMediaActivity instance, SecurityPolicy securityPolicy) {
    instance.securityPolicy = securityPolicy;
  }

  /**
   * Despite the method name, this assigns the themeColors field.
   */
  public static void injectViewModel(PreviewMediaActivity instance, ThemeColors themeColors) {
    instance.themeColors = themeColors;
  }

  public static void injectIntentFactory(PreviewMediaActivity instance, IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void injectVault(PreviewMediaActivity instance, FileVault vault) {
    instance.vault = vault;
  }

  /**
   * Assigns the loader the activity uses for its images.
   */
  public static void injectImageLoader(PreviewMediaActivity instance, OfflineImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
