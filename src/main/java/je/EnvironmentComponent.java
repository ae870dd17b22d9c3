/*
 * Holds one environment's auth controller, SDK facade and intent handler, and writes them into an
 * SSO login activity through its generated members injector.
 */
package je;

import app.auth.IntentHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.auth.AuthController;
import com.zennetec.sdk.auth.SSOLoginActivity;
import com.zennetec.sdk.auth.SSOLoginActivity_MembersInjector;

/** The per-environment graph: injects the environment's pieces into the SDK's screens. */
public final class EnvironmentComponent {
  private final AuthController authController;
  private final ServiceNowSdk sdk;
  private final IntentHandler intentHandler;

  public EnvironmentComponent(AuthController authController, ServiceNowSdk sdk, IntentHandler intentHandler) {
    this.authController = authController;
    this.sdk = sdk;
    this.intentHandler = intentHandler;
  }

  /**
   * Each call injects the same three instances held here, so every login screen of this
   * environment shares them.
   */
  public void attach(SSOLoginActivity activity) {
    SSOLoginActivity_MembersInjector.injectAuthController(activity, authController);
    SSOLoginActivity_MembersInjector.injectSdkComponent(activity, sdk);
    SSOLoginActivity_MembersInjector.injectIntentLogger(activity, intentHandler);
  }
}
