package app.error;

import app.auth.AuthState;

/** Turns the session's authorization state into "signed in or not". */
public final class LoginStateMapper {
    private LoginStateMapper() {
    }

    public static Boolean mapToBoolean(AuthState state) {
        return state == AuthState.Authorized;
    }
}
