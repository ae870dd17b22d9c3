package auth;

import com.zennetec.sdk.ServiceNowSdk;

import javax.inject.Inject;

/** Keeps the web views' session in step with the SDK's signed-in session. */
public class AuthManager {
    private final ServiceNowSdk sdk;

    @Inject
    public AuthManager(ServiceNowSdk sdk) {
        this.sdk = sdk;
    }

    /** Hands the web views' session cookies for the instance back to the SDK session. */
    public void restoreSession() {
        String host = sdk.getEnvironmentHost();
        if (host == null) {
            return;
        }
        String cookies = android.webkit.CookieManager.getInstance().getCookie(host);
        if (cookies != null) {
            sdk.updateCredentials(cookies);
        }
    }

    /** Drops the SDK's web session. */
    public void clearSession() {
        sdk.resetSession();
    }
}
