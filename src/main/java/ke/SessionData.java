package ke;

import android.content.Context;
import android.content.SharedPreferences;
import net.openid.appauth.AuthState;
import org.json.JSONException;

/** The signed-in session of one environment: OAuth state, user name, session id and last sync, kept across starts. */
public class SessionData {
  private static final String KEY_AUTH_STATE = "auth_state";
  private static final String KEY_USER_NAME = "user_name";
  private static final String KEY_SESSION_ID = "session_id";
  private static final String KEY_LAST_SYNC = "last_sync";

  private final SharedPreferences preferences;
  private AuthState authState;

  public SessionData(Context context, String environmentUrl) {
    preferences = context.getSharedPreferences("sdk_session_" + Integer.toHexString(environmentUrl.hashCode()),
        Context.MODE_PRIVATE);
    String stored = preferences.getString(KEY_AUTH_STATE, null);
    try {
      authState = stored != null ? AuthState.jsonDeserialize(stored) : new AuthState();
    } catch (JSONException e) {
      authState = new AuthState();
    }
  }

  public synchronized AuthState getAuthState() {
    return authState;
  }

  /** Persists the OAuth state after AppAuth changed it. */
  public synchronized void saveAuthState() {
    preferences.edit().putString(KEY_AUTH_STATE, authState.jsonSerializeString()).apply();
  }

  public String getUserName() {
    return preferences.getString(KEY_USER_NAME, null);
  }

  public String getSessionId() {
    return preferences.getString(KEY_SESSION_ID, null);
  }

  public long getLastSyncTime() {
    return preferences.getLong(KEY_LAST_SYNC, 0);
  }

  public void setUser(String userName, String sessionId, long syncTime) {
    preferences.edit().putString(KEY_USER_NAME, userName).putString(KEY_SESSION_ID, sessionId)
        .putLong(KEY_LAST_SYNC, syncTime).apply();
  }

  /** Forgets the session id, keeping the OAuth state and user. */
  public void clearSession() {
    preferences.edit().remove(KEY_SESSION_ID).apply();
  }

  /** Forgets everything: OAuth state, user and session. */
  public synchronized void clear() {
    authState = new AuthState();
    preferences.edit().clear().apply();
  }
}
