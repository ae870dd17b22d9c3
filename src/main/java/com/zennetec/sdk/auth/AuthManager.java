package com.zennetec.sdk.auth;

import android.text.TextUtils;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import ke.SessionData;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

/**
 * Sign-in state of one environment: the OAuth tokens (through AppAuth), the user and session, and the
 * web session cookies.
 */
public class AuthManager {
  private final String environmentUrl;
  private final SessionData sessionData;
  private final ServerPropertiesApi api;
  private final dagger.Lazy<AuthorizationService> authService;
  private final CookieManager cookieManager;
  private final ServerPropertiesStore propertiesStore;

  public AuthManager(String environmentUrl, SessionData sessionData, ServerPropertiesApi api,
      dagger.Lazy<AuthorizationService> authService, CookieManager cookieManager, ServerPropertiesStore propertiesStore) {
    this.environmentUrl = environmentUrl;
    this.sessionData = sessionData;
    this.api = api;
    this.authService = authService;
    this.cookieManager = cookieManager;
    this.propertiesStore = propertiesStore;
  }

  /** Stores the tokens of a completed authorization and loads the instance's properties. */
  public Completable onAuthorized(AuthorizationResponse response, TokenResponse tokenResponse,
      AuthorizationException exception) {
    AuthState state = sessionData.getAuthState();
    state.update(response, null);
    state.update(tokenResponse, exception);
    sessionData.saveAuthState();
    return exception != null ? Completable.error(exception) : propertiesStore.load().onErrorComplete();
  }

  /** Whether a user is signed in. */
  public boolean l() {
    return sessionData.getAuthState().isAuthorized();
  }

  /** The current access token, or null. */
  public String t() {
    return sessionData.getAuthState().getAccessToken();
  }

  /** Whether the access token is still fresh. */
  public boolean isTokenValid() {
    AuthState state = sessionData.getAuthState();
    return state.getAccessToken() != null && !state.getNeedsTokenRefresh();
  }

  /** Whether a refresh token is kept, so the user can come back without signing in. */
  public boolean hasSavedCredentials() {
    return sessionData.getAuthState().getRefreshToken() != null;
  }

  /** A fresh access token from the token endpoint (a refresh, which fails for a session the instance ended). */
  public Single<String> W() {
    return Single.create(emitter -> {
      sessionData.getAuthState().setNeedsTokenRefresh(true);
      sessionData.getAuthState().performActionWithFreshTokens(authService.get(),
          (accessToken, idToken, exception) -> {
            sessionData.saveAuthState();
            if (exception != null) {
              emitter.onError(exception);
            } else if (accessToken == null) {
              emitter.onError(new IllegalStateException("Not signed in"));
            } else {
              emitter.onSuccess(accessToken);
            }
          });
    });
  }

  /** Fetches the signed-in user from the instance and remembers the user and session. */
  public Single<String> o() {
    return api.getSessionUser()
        // an answer that comes after a logout signs no one in again
        .doOnSuccess(user -> {
          if (l()) {
            sessionData.setUser(user.userName, user.sessionId, System.currentTimeMillis());
          }
        })
        .map(user -> user.userName);
  }

  /** The remembered user name, or null. */
  public String B() {
    return sessionData.getUserName();
  }

  /** Whether sign-in is complete: a user is signed in and known. */
  public boolean H() {
    return l() && sessionData.getUserName() != null;
  }

  /** When the user and session were last fetched, in epoch milliseconds (0 when never). */
  public long z() {
    return sessionData.getLastSyncTime();
  }

  /** Whether the environment may be used offline: a user signed in here before. */
  public boolean G() {
    return hasSavedCredentials();
  }

  /** Takes the web session cookies ("name=value; name2=value2") for calls to the instance. */
  public Completable V(String cookies) {
    return Completable.fromAction(() -> {
      if (TextUtils.isEmpty(cookies)) {
        return;
      }
      URI uri = URI.create(environmentUrl);
      for (String pair : cookies.split(";")) {
        String[] parts = pair.trim().split("=", 2);
        if (parts.length == 2 && !parts[0].isEmpty()) {
          HttpCookie cookie = new HttpCookie(parts[0], parts[1]);
          cookie.setPath("/");
          cookieManager.getCookieStore().add(uri, cookie);
        }
      }
    });
  }

  /** Drops the web session: its cookies and the session id. */
  public void b0() {
    cookieManager.getCookieStore().removeAll();
    sessionData.clearSession();
  }

  /** Runs the given step, then revokes the refresh token at the instance. */
  public Completable e0(Completable before) {
    String refreshToken = sessionData.getAuthState().getRefreshToken();
    return before.andThen(refreshToken != null ? api.revokeToken(refreshToken) : Completable.complete());
  }

  /** Revokes the access token at the instance. */
  public Completable U() {
    String accessToken = sessionData.getAuthState().getAccessToken();
    return accessToken != null ? api.revokeToken(accessToken) : Completable.complete();
  }

  /** Forgets the signed-in user on this device: tokens, user, session and cookies. */
  public void T() {
    sessionData.clear();
    cookieManager.getCookieStore().removeAll();
  }
}
