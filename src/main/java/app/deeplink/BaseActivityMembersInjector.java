/*
 * Static setters that fill the fields of a PushNotificationArgs object with its search view
 * models, data source, deep link router, theme colors and three kinds of navigator.
 */
package app.deeplink;

import dagger.MembersInjector;

import app.deeplink.LinkRouter;
import com.zennetec.sdk.DynamicMenuNavigator;

import data.DataSource;
import com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel;
import app.theme.ThemeColors;

/**
 * Injects into PushNotificationArgs. Each method
 * assigns exactly one field directly, with no null check and no ordering requirement between them.
 */
public final class BaseActivityMembersInjector {

  public static void injectGlobalSearchResultsViewModel(PushNotificationArgs args,
                                  GlobalSearchResultsViewModel globalSearchResultsViewModel) {
    args.globalSearchResultsViewModel = globalSearchResultsViewModel;
  }

  /**
   * Takes app.search.DynamicMenuNavigator, a different type from the imported com.zennetec.sdk one
   * that injectSdkConfig uses, so the two setters cannot be swapped.
   */
  public static void injectSearchViewModel(PushNotificationArgs args,
                                  app.search.DynamicMenuNavigator searchViewModel) {
    args.searchViewModel = searchViewModel;
  }

  public static void injectDataSource(PushNotificationArgs args,
                                  DataSource dataSource) {
    args.dataSource = dataSource;
  }

  public static void injectDeepLinkRouter(PushNotificationArgs args, LinkRouter deepLinkRouter) {
    args.deepLinkRouter = deepLinkRouter;
  }

  public static void injectSdkConfig(PushNotificationArgs args, DynamicMenuNavigator sdkConfig) {
    args.sdkConfig = sdkConfig;
  }

  public static void injectThemeColors(PushNotificationArgs args,
                                  ThemeColors themeColors) {
    args.themeColors = themeColors;

  }

  /**
   * A third DynamicMenuNavigator type, from the dynamic_menu core package, goes into the navigator
   * field. The fully qualified name is needed because the simple name already refers to the sdk
   * import.
   */
  public static void injectNavigator(PushNotificationArgs args,
                                  com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator navigator) {
    args.navigator = navigator;

  }
}
