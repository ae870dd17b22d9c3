/*
 * Static setters that each assign one package-private field of PdfViewActivity: the security
 * policy, the theme colours and the file vault. This works because the class shares the activity's
 * package.
 */
package com.zennetec.mobilesky.ui.core.activity;

import app.theme.ThemeColors;
import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.storage.FileVault;

/**
 * Writes directly into PdfViewActivity's package-private fields.
 */
public final class PdfViewActivityInjector {
  public static void injectSecurityPolicy(PdfViewActivity instance, SecurityPolicy securityPolicy) {
    instance.securityPolicy = securityPolicy;
  }

  /**
   * Despite the method name, this assigns the themeColors field.
   */
  public static void injectViewModel(PdfViewActivity instance, ThemeColors themeColors) {
    instance.themeColors = themeColors;
  }

  public static void injectVault(PdfViewActivity instance, FileVault vault) {
    instance.vault = vault;
  }
}
