package app.deeplink;

import dagger.MembersInjector;

import app.deeplink.LinkRouter;
import com.zennetec.sdk.DynamicMenuNavigator;

import data.DataSource;
import com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel;
import app.theme.ThemeColors;

/**
 * Injects into PushNotificationArgs, though the parameters are named baseActivity. Each method
 * assigns exactly one field directly, with no null check and no ordering requirement between them.
 */
public final class BaseActivityMembersInjector {

  public static void injectGlobalSearchResultsViewModel(PushNotificationArgs baseActivity,
                                  GlobalSearchResultsViewModel globalSearchResultsViewModel) {
    baseActivity.globalSearchResultsViewModel = globalSearchResultsViewModel;
  }

  public static void injectSearchViewModel(PushNotificationArgs baseActivity,
                                  app.search.DynamicMenuNavigator searchViewModel) {
    baseActivity.searchViewModel = searchViewModel;
  }

  public static void injectDataSource(PushNotificationArgs baseActivity,
                                  DataSource dataSource) {
    baseActivity.dataSource = dataSource;
  }

  /**
   * Stores the router instance as given.
   */
  public static void injectDeepLinkRouter(PushNotificationArgs baseActivity, LinkRouter deepLinkRouter) {
    baseActivity.deepLinkRouter = deepLinkRouter;
  }

  public static void injectSdkConfig(PushNotificationArgs baseActivity, DynamicMenuNavigator sdkConfig) {
    baseActivity.sdkConfig = sdkConfig;
  }

  public static void injectThemeColors(PushNotificationArgs baseActivity,
                                  ThemeColors themeColors) {
    baseActivity.themeColors = themeColors;

  }

  public static void injectNavigator(PushNotificationArgs baseActivity,
                                  com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator navigator) {
    baseActivity.navigator = navigator;

  }
}
