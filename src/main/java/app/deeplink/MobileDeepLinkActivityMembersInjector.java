/*
 * Single static setter that puts the dynamic_menu core DynamicMenuNavigator into a
 * MobileDeepLinkActivity's navigator field.
 */
package app.deeplink;

import dagger.MembersInjector;

import com.zennetec.mobilesky.deeplink.MobileDeepLinkActivity;

import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;

public final class MobileDeepLinkActivityMembersInjector {

  public static void injectNavigator(MobileDeepLinkActivity instance, DynamicMenuNavigator navigator) {
    instance.navigator = navigator;
  }
}
