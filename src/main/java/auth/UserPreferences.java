package auth;

import com.zennetec.sdk.ServiceNowSdk;

import javax.inject.Inject;

/** The signed-in user's preferences, loaded when a session starts. */
public class UserPreferences {
    private final ServiceNowSdk sdk;

    @Inject
    public UserPreferences(ServiceNowSdk sdk) {
        this.sdk = sdk;
    }

    /** Fetches the user for the new session so the SDK knows who is signed in. */
    public void load() {
        io.reactivex.rxjava3.core.Single<String> user = sdk.fetchUserName();
        if (user != null) {
            user.subscribe(name -> { }, logging.Logger::error);
        }
    }
}
