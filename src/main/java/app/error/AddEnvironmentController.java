package app.error;

import com.zennetec.sdk.auth.environments.EnvironmentModel;

/** The activity hosting the add-environment form, told when an environment is entered or signed in. */
public interface AddEnvironmentController {
    /** An environment was entered; {@code getSupportedClients} asks for its sign-in clients first. */
    void returnResult(EnvironmentModel environment, boolean getSupportedClients);

    void onAuthenticated();
}
