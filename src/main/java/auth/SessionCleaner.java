package auth;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

import javax.inject.Inject;

/** Clears what the web views stored for the session before logout. */
public class SessionCleaner {
    @Inject
    public SessionCleaner() {
    }

    public void clear() {
        CookieManager.getInstance().removeSessionCookies(null);
        WebStorage.getInstance().deleteAllData();
    }
}
