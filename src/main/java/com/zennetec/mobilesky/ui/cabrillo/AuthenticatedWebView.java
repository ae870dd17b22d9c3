/*
 * A WebView that loads server URLs with an access token. On construction it injects its
 * dependencies from the app component and applies the injected user agent. loadSecureUrl passes
 * the URL through the link filter and subscribes to a fresh token Single. On success it loads the
 * URL with headers built from that token and the current user token. On failure it logs the error,
 * records a forced logout and logs the session out, and subscriptions are kept in a composite that
 * is cleared on detach.
 */
package com.zennetec.mobilesky.ui.cabrillo;

import android.content.Context;
import android.util.AttributeSet;

import com.zennetec.mobilesky.SkyNowApp;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.auth.AuthHelper;
import com.zennetec.sdk.mam.ui.views.WebView;
import com.zennetec.sdk.rest.models.general.UrlModel;

import app.common.ForcedLogoutTracker;
import di.AppInjector;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import javax.inject.Provider;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import rf.ErrorLogger;

public class AuthenticatedWebView extends WebView {
    /**
     * Each get() yields a new Single, so every loadSecureUrl call subscribes to its own token
     * request.
     */
    Provider<Single<String>> tokenSource;
    Provider<String> userTokenSource;
    ForcedLogoutTracker notifier;
    /**
     * When true, every load also sends the X-Interactive-Session header.
     */
    boolean interactiveSession;
    LinkHandler urlFilter;
    ServiceNowSdk sessionController;
    String userAgent;

    /**
     * Cleared in onDetachedFromWindow, so a token that arrives after detach no longer triggers a
     * load or a logout.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public AuthenticatedWebView(Context context) {
        super(context);
        setup();
    }

    public AuthenticatedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    /**
     * Injection must come before setUserAgentString, because userAgent is an injected field and
     * would still be null otherwise.
     */
    private void setup() {
        SkyNowApp app = (SkyNowApp) AppInjector.from(getContext()).getApplication();
        app.getAppComponent().inject(this);
        getSettings().setUserAgentString(userAgent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.clear();
    }

    /**
     * A null model or a URL the link handler declines returns without requesting a token.
     */
    public void loadSecureUrl(UrlModel model) {
        if (model == null) {
            return;
        }
        if (!urlFilter.shouldHandleUrl(model.getFullUrl())) {
            return;
        }

        Disposable disposable = tokenSource.get().subscribe(
                t -> loadWithHeaders(model, t),
                e -> onTokenExpired(e)
        );
        disposables.add(disposable);
    }

    private void loadWithHeaders(UrlModel model, String token) throws Throwable {
        Map<String, String> headers = buildHeaders(token, userTokenSource.get());
        super.loadUrl(model.getFullUrl(), headers);
    }

    /**
     * Example: with a token, a null user token and interactiveSession false, the map holds only
     * Authorization and X-AuthorizeByCookieFirst.
     */
    private Map<String, String> buildHeaders(String token, String userToken) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AuthHelper.bearer(token));
        headers.put("X-AuthorizeByCookieFirst", "true");
        if (userToken != null) {
            headers.put("X-UserToken", userToken);
        }
        if (interactiveSession) {
            headers.put("X-Interactive-Session", "true");
        }
        return headers;
    }

    /**
     * Any failure of the token Single is treated as the end of the session.
     */
    private void onTokenExpired(Throwable t) throws Throwable {
        ErrorLogger.logError(t);
        notifier.logForcedLogout("Logout: WebView access token expired", t.getMessage());
        sessionController.logout();
    }
}
