package app.deeplink;

import dagger.MembersInjector;

import com.zennetec.mobilesky.deeplink.MobileDeepLinkActivity;

import navigation.Navigator;

/**
 * Sets the activity's navigator field directly, without a null check.
 */
public final class MobileDeepLinkActivityMembersInjector implements MembersInjector<MobileDeepLinkActivity> {

  public static void injectNavigator(MobileDeepLinkActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
