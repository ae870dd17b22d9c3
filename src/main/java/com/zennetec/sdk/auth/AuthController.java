package com.zennetec.sdk.auth;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import java.util.HashMap;
import java.util.Map;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

/** Runs the OpenID Connect sign-in of one environment through AppAuth, for SSOLoginActivity. */
public class AuthController {
  public static final String CLIENT_ID = "skynow_mobile";
  public static final Uri REDIRECT_URI = Uri.parse("com.zennetec.support:/oauth2redirect");

  /** Told when sign-in fails. */
  public interface ErrorCallback {
    void onError(AuthorizationException exception);
  }

  private final String environmentUrl;
  private final dagger.Lazy<AuthorizationService> authService;
  private final AuthManager authManager;

  public AuthController(String environmentUrl, dagger.Lazy<AuthorizationService> authService, AuthManager authManager) {
    this.environmentUrl = environmentUrl;
    this.authService = authService;
    this.authManager = authManager;
  }

  /** The configuration of the environment's authorization and token endpoints. */
  public static AuthorizationServiceConfiguration serviceConfiguration(String environmentUrl) {
    return new AuthorizationServiceConfiguration(Uri.parse(environmentUrl + "/oauth/authorize"),
        Uri.parse(environmentUrl + "/oauth/token"));
  }

  /**
   * The intent that starts sign-in in the browser. A forced local login and a single sign-on id are
   * passed on to the instance's login page.
   */
  public Intent createAuthIntent(boolean forceLocalLogin, String ssoId) {
    Map<String, String> extras = new HashMap<>();
    if (forceLocalLogin) {
      extras.put("force_local", "true");
    }
    if (!TextUtils.isEmpty(ssoId)) {
      extras.put("sso_id", ssoId);
    }
    AuthorizationRequest request = new AuthorizationRequest.Builder(serviceConfiguration(environmentUrl), CLIENT_ID,
        ResponseTypeValues.CODE, REDIRECT_URI)
        .setAdditionalParameters(extras)
        .build();
    return authService.get().getAuthorizationRequestIntent(request);
  }

  /** The intent that starts sign-in again when the session ran out. */
  public Intent getAuthIntent() {
    return createAuthIntent(false, null);
  }

  /** Opens the instance's own login page in a browser, when in-app sign-in can't run. */
  public Intent createFallbackIntent() {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(environmentUrl));
  }

  public boolean isLoggedIn() {
    return authManager.l();
  }

  /** Whether the user must sign in again: no fresh access token and no refresh token to get one. */
  public boolean isAuthRequired() {
    return !authManager.isTokenValid() && !authManager.hasSavedCredentials();
  }

  /** Handles the browser's answer to a sign-in: exchanges the code for tokens, or reports the error. */
  public void handleAuthorizationResponse(Intent data, Runnable onSuccess, ErrorCallback onError,
      Runnable onFallback, boolean forceLogin, Resources resources) {
    if (forceLogin && data != null && AuthorizationResponse.fromIntent(data) != null) {
      authManager.T();
    }
    handleRedirectResult(data, onSuccess, onError, onFallback);
  }

  /** Handles the browser's answer to a new sign-in after the session ran out. */
  public void handleRedirectResult(Intent data, Runnable onSuccess, ErrorCallback onError, Runnable onFallback) {
    if (data == null) {
      onFallback.run();
      return;
    }
    AuthorizationResponse response = AuthorizationResponse.fromIntent(data);
    AuthorizationException exception = AuthorizationException.fromIntent(data);
    if (response == null) {
      if (exception != null) {
        onError.onError(exception);
      } else {
        onFallback.run();
      }
      return;
    }
    authService.get().performTokenRequest(response.createTokenExchangeRequest(), (tokenResponse, tokenException) ->
        authManager.onAuthorized(response, tokenResponse, tokenException)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .doOnComplete(() -> {
              // The SDK's listeners hear of the new sign-in and session.
              com.zennetec.sdk.ServiceNowSdk.getInstance().onLoginCompleted();
              com.zennetec.sdk.ServiceNowSdk.getInstance().onSessionStarted();
            })
            .subscribe(onSuccess::run,
            error -> onError.onError(tokenException != null ? tokenException
                : AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.SERVER_ERROR, error))));
  }
}
