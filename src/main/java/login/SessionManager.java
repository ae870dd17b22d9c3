package login;

import com.zennetec.sdk.ServiceNowSdk;

import javax.inject.Inject;

/** Ends the SDK session when the user logs out. */
public class SessionManager {
    private final ServiceNowSdk sdk;

    @Inject
    public SessionManager(ServiceNowSdk sdk) {
        this.sdk = sdk;
    }

    public void endSession() {
        sdk.onSessionEnd();
    }
}
