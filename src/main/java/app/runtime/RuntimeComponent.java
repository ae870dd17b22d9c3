package app.runtime;

import app.auth.AuthController;
import app.auth.IntentHandler;

/** The managed-app (MAM) runtime of the device: its sign-in, configuration, intent policy and user. */
public interface RuntimeComponent {
  ConfigComponent getConfigComponent();

  IntentHandler getIntentHandler();

  AuthController getAuthController();

  RuntimeConfig getRuntimeConfig();

  UserComponent getUserComponent();

  RuntimeFlags getRuntimeFlags();
}
