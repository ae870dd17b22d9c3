/*
 * Writes the updater into SkyNowApp's package-private field, so this helper has to stay in the
 * same package.
 */
package com.zennetec.mobilesky;

import com.zennetec.mobilesky.utils.SecurityProviderUpdater;
import dagger.MembersInjector;

public final class SkyNowAppMembersInjector {
  public static void injectRepository(SkyNowApp instance, SecurityProviderUpdater securityProviderUpdater) {
    instance.securityProviderUpdater = securityProviderUpdater;
  }
}
