/*
 * Static setters through which dependency injection fills the package-private fields of
 * AuthenticatedWebView, one field per method, with no checks on the values.
 */
package com.zennetec.mobilesky.ui.cabrillo;

import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;

import dagger.MembersInjector;

import app.common.ForcedLogoutTracker;

import io.reactivex.rxjava3.core.Single;
import javax.inject.Provider;

public final class AuthenticatedWebViewMembersInjector {
  /**
   * All of these run inside the component's inject call in setup, so userAgent is in place by the
   * time setup reads it.
   */
  public static void injectTokenSource(AuthenticatedWebView instance,
      Provider<Single<String>> tokenSource) {
    instance.tokenSource = tokenSource;
  }

  public static void injectUserTokenSource(AuthenticatedWebView instance,
      Provider<String> userTokenSource) {
    instance.userTokenSource = userTokenSource;
  }

  public static void injectNotifier(AuthenticatedWebView instance,
      ForcedLogoutTracker notifier) {
    instance.notifier = notifier;
  }

  public static void injectInteractiveSession(AuthenticatedWebView instance,
      boolean interactiveSession) {
    instance.interactiveSession = interactiveSession;
  }

  public static void injectUrlFilter(AuthenticatedWebView instance, LinkHandler urlFilter) {
    instance.urlFilter = urlFilter;
  }

  public static void injectSessionController(AuthenticatedWebView instance,
      ServiceNowSdk sessionController) {
    instance.sessionController = sessionController;
  }

  public static void injectUserAgent(AuthenticatedWebView instance, String userAgent) {
    instance.userAgent = userAgent;
  }
}
