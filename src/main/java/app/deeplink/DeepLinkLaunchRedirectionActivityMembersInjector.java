/*
 * Static setters that assign analytics, an event bus, a deep link params parser and a config
 * navigator to the fields of a DeepLinkLaunchRedirectionActivity.
 */
package app.deeplink;

import dagger.MembersInjector;

import com.zennetec.mobilesky.deeplink.DeepLinkLaunchRedirectionActivity;
import com.zennetec.sdk.DynamicMenuNavigator;
import com.zennetec.sdk.analytics.AnalyticsTracker;

import events.EventBus;
import javax.inject.Provider;

public final class DeepLinkLaunchRedirectionActivityMembersInjector {

  /**
   * Stores the Provider itself, so no tracker is created at injection time.
   */
  public static void injectAnalytics(
      DeepLinkLaunchRedirectionActivity instance,
      Provider<AnalyticsTracker> analyticsProvider) {
    instance.analytics = analyticsProvider;
  }

  public static void injectEventBus(DeepLinkLaunchRedirectionActivity instance,
                                    EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * The parameter named gson is a DeepLinkParamsParser, and it is stored in the
   * deepLinkParamsParser field.
   */
  public static void injectGson(DeepLinkLaunchRedirectionActivity instance,
                                DeepLinkParamsParser gson) {
    instance.deepLinkParamsParser = gson;
  }

  public static void injectConfig(DeepLinkLaunchRedirectionActivity deepLinkLaunchRedirectionActivity,
                                  DynamicMenuNavigator config) {
    deepLinkLaunchRedirectionActivity.config = config;
  }

}
