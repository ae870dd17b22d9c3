/*
 * Static setters, each writing one dependency directly into a field of a given SSOLoginActivity;
 * nothing is returned or checked, so a null argument is stored as null.
 */
package com.zennetec.sdk.auth;

import app.auth.IntentHandler;
import com.zennetec.sdk.ServiceNowSdk;

/** Sets the injected fields of SSOLoginActivity. */
public final class SSOLoginActivity_MembersInjector {
  /**
   * No instances are made; only the static setters are used.
   */
  private SSOLoginActivity_MembersInjector() {
  }

  public static void injectAuthController(SSOLoginActivity instance, AuthController authController) {
    instance.authController = authController;
  }

  public static void injectSdkComponent(SSOLoginActivity instance, ServiceNowSdk sdkComponent) {
    instance.sdkComponent = sdkComponent;
  }

  public static void injectIntentLogger(SSOLoginActivity instance, IntentHandler intentLogger) {
    instance.intentLogger = intentLogger;
  }
}
