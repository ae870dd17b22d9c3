package app.error;

import com.zennetec.sdk.auth.environments.EnvironmentModel;

/** The activity hosting the add-environment form, told when an environment is entered or signed in. */
public interface AddEnvironmentController {
    /** An environment was entered; {@code getSupportedClients} asks for its sign-in clients first. */
    void connectEnvironment(EnvironmentModel environment, boolean getSupportedClients);

    void onEnvironmentSelected(EnvironmentModel environment);

    /** The environment is signed in; the form is done. */
    void close();
}
