package app.settings;

import app.auth.AuthConfig;
import javax.inject.Inject;

/** The app's sign-in settings for the managed-app runtime. */
public class AuthSettings implements AuthConfig {
  @Inject
  public AuthSettings() {
  }
}
